package mining.clustering;

import weka.clusterers.SimpleKMeans;
import weka.core.Instances;
import weka.core.converters.ConverterUtils.DataSource;

/**
 * K-means (Weka SimpleKMeans) sur la matrice de similarite au format ARFF : une ligne par taxi,
 * les identifiants des taxis comme noms d'attributs, dans le meme ordre.
 */
public class KmeansWeka {

	public static void clustering(String arffFile, int nbClusters) throws Exception {
		Instances donnees = DataSource.read(arffFile);
		SimpleKMeans kmeans = new SimpleKMeans();
		kmeans.setNumClusters(nbClusters);
		kmeans.buildClusterer(donnees);
		System.out.println(kmeans);
		// Row i is the taxi named by attribute i.
		for (int i = 0; i < donnees.numInstances(); i++)
			System.out.println(donnees.attribute(i).name() + " -> cluster " + kmeans.clusterInstance(donnees.instance(i)));
	}
}
