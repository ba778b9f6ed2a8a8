package eu.evsaza.murty;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MatUtilTest {
	@Test
	public void mainPrintsTheRemoveDemo() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			MatUtil.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// split drops a trailing empty string, so a final line break still matches.
		assertArrayEquals(new String[] { "0", "1", "2", "4", "5" }, out.toString().split("\\R"));
	}
}
