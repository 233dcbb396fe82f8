/*
 * Tests DataHelper's delete rule and ReadApplication's JSON parse without any screen. Reader
 * subclasses ReadApplication, runs setSynApplication and onPostExecute on the test thread and
 * records what onDataExecute receives. entry builds one JSON object with four fields, and the
 * tests place these objects in the DataModes mode array.
 */
package com.rensanix.mcpe.zombie.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rensanix.mcpe.zombie.GFX;
import com.rensanix.mcpe.zombie.Models.Models;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The rules under the screens: the favourites key and reading the bundled JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    /** Keeps what ReadApplication hands to its screen. */
    private static class Reader extends ReadApplication {
        String status;
        List<Models> list;

        Reader() {
            super(RuntimeEnvironment.getApplication());
        }

        String read(String json) {
            // The result string is fed to onPostExecute, which passes the list and status on to
            // onDataExecute below.
            String result = setSynApplication(json);
            onPostExecute(result);
            return result;
        }

        @Override
        protected void onDataExecute(String s, List<Models> mlist, String status) {
            this.list = mlist;
            this.status = status;
        }

        @Override
        protected void onDataPreExecute() {
        }
    }

    private static String entry(String title, String downloads) {
        return "{\"title\":\"" + title + "\",\"preview\":\"1\",\"downloads\":\"" + downloads + "\",\"packageName\":\"\"}";
    }

    @Test
    public void deleteRemovesEveryEqualRowAndOnlyThose() {
        DataHelper db = new DataHelper(RuntimeEnvironment.getApplication());
        // The first two rows match in all eight columns; the third differs only in its
        // description.
        db.addMods("t", "p", "d", "m/f", "1", "f", "m", "");
        db.addMods("t", "p", "d", "m/f", "1", "f", "m", "");
        db.addMods("t", "p", "other", "m/f", "1", "f", "m", "");
        db.deleteMods("t", "p", "d", "m/f", "1", "f", "m", "");
        // One call removed both equal rows, leaving 1, and kept the row that differs in a single
        // column.
        assertEquals(1, db.numberOfRows());
        assertEquals("other", db.getAllModsRows().get(0).getDescription());
    }

    @Test
    public void brokenJsonFailsAndKeepsTheEntriesBeforeTheError() {
        Reader reader = new Reader();
        // The second object has only a title, so the parse fails on it after A has been added.
        String json = "{\"DataModes\":{\"mode\":[" + entry("A", "a.zip") + ",{\"title\":\"B\"}]}}";
        assertEquals(GFX.Tags.FAILED, reader.read(json));
        assertTrue(reader.status.startsWith(GFX.Tags.FAILED));
        // A, parsed before the error, stays in the list, so a partial list arrives together with
        // the failed status.
        assertEquals(1, reader.list.size());
        // downloads becomes the mode folder for the entry's index plus the JSON value: index 0
        // gives mode0/a.zip, while checkFile keeps the bare name.
        assertEquals("mode0/a.zip", reader.list.get(0).getDownloads());
        assertEquals("a.zip", reader.list.get(0).getCheckFile());
    }

    @Test
    public void missingDescriptionLeavesItEmpty() {
        Reader reader = new Reader();
        String json = "{\"DataModes\":{\"mode\":[" + entry("A", "a.zip") + "," + entry("B", "b.zip") + ","
                + entry("C", "c.zip") + "]}}";
        assertEquals(GFX.Tags.DONE, reader.read(json));
        assertEquals(GFX.Tags.DONE, reader.status);
        // No entry in this JSON carries a description, yet index 0 still gets the first bundled
        // entry's text; index 2 gets nothing and stays null.
        assertTrue(reader.list.get(0).getDescription().startsWith("Hordes of zombies"));
        assertNull(reader.list.get(2).getDescription());
        // The photo is built from the index and the preview value: index 2 with preview "1" gives
        // mode2/1.jpg under the asset file URL.
        assertEquals("file:///android_asset/mode2/1.jpg", reader.list.get(2).getPhoto());
    }
}
