/*
 * Runs Apriori1.main on a three-line file and checks the d.1.txt it writes, then checks that
 * Itemset.supprime removes a value only when the set holds it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Apriori1Test {
	@TempDir
	Path dir;

	@Test
	void frequentItemsWithTheirLines() throws Exception {
		Path data = dir.resolve("d");
		Files.write(data, Arrays.asList("1 2 ", "2 3 ", "2 "));
		Apriori1.main(new String[] { data.toString() });
		assertEquals(new HashSet<String>(Arrays.asList("1 - 1 [ 1 ]", "2 - 3 [ 1 2 3 ]", "3 - 1 [ 2 ]")),
				new HashSet<String>(Files.readAllLines(dir.resolve("d.1.txt"))));
	}

	@Test
	void supprimeRemovesOnlyAHeldValue() {
		Itemset i = new Itemset(1);
		i.insere(3);
		i.supprime(2);
		assertEquals(2, i.getNbItems());
		i.supprime(1);
		assertEquals(1, i.getNbItems());
		assertEquals(3, ((Item) i.getItems().elementAt(0)).valeur);
	}
}
