/*
 * Starts the phone on the whole book and checks the title, author, file title and line count read
 * at start. It also checks that the reader canvas and the MobileLibrary MIDlet are current, then
 * exits.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import lorleNor.ReaderCanvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

	@Test
	public void startLoadsTheBookOpensTheMenuAndExitEndsTheMidlet() throws Throwable {
		Phone.run(StartTest.class, "startAndExit");
	}

	public static void startAndExit() {
		Phone.start(false);
		assertEquals("A Winter at the Lighthouse", CapeCanvas.bookTitle);
		assertEquals("Mara Ellison", CapeCanvas.bookAuthor);
		assertEquals("Lighthouse", CapeCanvas.fileTitle);
		assertTrue(TextPager.lineCount > 20);
		assertEquals("the book opens whole without the JAD", -1, BookLoader.blockCount);
		assertTrue(Phone.current() instanceof ReaderCanvas);
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof MobileLibrary);

		// The right soft key on the main menu ends the MIDlet, which shows once the current MIDlet
		// is no longer a MobileLibrary.
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the MIDlet to end",
				() -> !(MIDletBridge.getCurrentMIDlet() instanceof MobileLibrary));
	}
}
