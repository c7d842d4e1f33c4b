/*
 * Checks SingleRecipie as opened by an intent with the extras SecondScreen sends. It covers how
 * the screen splits the time and numbers ingredient and direction lines, the More/Less toggles,
 * the favorite heart against the Room database, the up button, and which image it asks the test
 * server for. Tests that wait on favorites or images use AppTest.waitFor, since both arrive from
 * background threads.
 */
package com.Galrinia.FoodFairy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;

public class SingleRecipieTest extends AppTest {

    /**
     * Three lines, shown as prep, cook and ready time in that order.
     */
    static final String TIME = "10 min\n15 min\n25 min";

    SingleRecipie open(String name, String time, String indegrient, String direction, String picture) {
        // Country is fixed because no test checks it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleRecipie.class)
                .putExtra("name", name).putExtra("time", time).putExtra("direction", direction)
                .putExtra("indegrient", indegrient).putExtra("picture", picture).putExtra("country", "France");
        return Robolectric.buildActivity(SingleRecipie.class, intent).setup().get();
    }

    static String text(SingleRecipie recipe, int id) {
        return ((TextView) recipe.findViewById(id)).getText().toString();
    }

    static int heart(SingleRecipie recipe) {
        // The heart's state is read as the drawable resource its background was created from.
        return shadowOf(recipe.favorite_image.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheRecipe() {
        SingleRecipie recipe = open("Pancakes", TIME, "flour\n\neggs", "whisk\nfry", "uploads/5/a.png");
        assertEquals("Pancakes", text(recipe, R.id.recname));
        assertEquals("Prep time\n10 min", text(recipe, R.id.preptextview));
        assertEquals("Cook time\n15 min", text(recipe, R.id.cooktextView));
        assertEquals("Ready in\n25 min", text(recipe, R.id.readyTextview));
        // Lines are numbered by position, and blank lines are skipped but still counted: flour,
        // blank, eggs gives 1) flour and 3) eggs, each followed by a blank line.
        assertEquals("1) flour\n\n3) eggs\n\n", text(recipe, R.id.expandableTextView));
        assertEquals("1) whisk\n\n2) fry\n\n", text(recipe, R.id.directions));

        // With two time lines the second goes to ready, and cook shows its label only. With null
        // ingredients and directions a toast appears, the ingredients show nothing and the
        // directions show a notice.
        recipe = open("Tea", "2 min\n5 min", null, null, "uploads/5/a.png");
        assertEquals("Prep time\n2 min", text(recipe, R.id.preptextview));
        assertEquals("Cook time", text(recipe, R.id.cooktextView));
        assertEquals("Ready in\n5 min", text(recipe, R.id.readyTextview));
        assertEquals("Drictionn null", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(recipe, R.id.expandableTextView));
        assertEquals("No Directions for this recipe available", text(recipe, R.id.directions));

        // A single time line fills prep only.
        recipe = open("Toast", "3 min", "bread", "toast", "uploads/5/a.png");
        assertEquals("Prep time\n3 min", text(recipe, R.id.preptextview));
        assertEquals("Ready in", text(recipe, R.id.readyTextview));
    }

    @Test
    public void readMoreExpandsAndCollapses() {
        // Seven lines each, enough for both texts to start collapsed so a tap expands them.
        SingleRecipie recipe = open("Pancakes", TIME, "a\nb\nc\nd\ne\nf\ng", "a\nb\nc\nd\ne\nf\ng", "uploads/5/a.png");
        for (int[] ids : new int[][] {{R.id.readmore_ind, R.id.expandableTextView}, {R.id.readmore_dir, R.id.directions}}) {
            TextView label = recipe.findViewById(ids[0]);
            ExpandableTextView text = recipe.findViewById(ids[1]);
            label.performClick();
            // Idles a second so the expand or collapse animation finishes before the state is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Less...", label.getText().toString());
            assertTrue(text.isExpanded());

            label.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("More...", label.getText().toString());
            assertFalse(text.isExpanded());
        }
    }

    @Test
    public void theHeartStoresAndDeletesTheFavorite() throws Exception {
        SingleRecipie recipe = open("Pancakes", TIME, "flour", "fry", "uploads/5/a.png");
        // isfavorite stays null until the favorites list first arrives, so the heart is checked
        // only after that.
        waitFor(() -> recipe.isfavorite != null);
        assertEquals(R.drawable.ic_not_fav, heart(recipe));

        recipe.favorite_image.performClick();
        // The heart changes at once, while the insert lands later through the executor.
        assertEquals(R.drawable.ic_favorite_black_24dp, heart(recipe));
        waitFor(() -> recipe.favoriteViewModel.getAllFavorites().getValue().size() == 1);
        assertEquals("Pancakes", recipe.favoriteViewModel.getAllFavorites().getValue().get(0).getRecipeName());

        // A second screen for the same name finds the stored favorite and starts filled. AppTest
        // resets the database only after the test, so both screens share it.
        SingleRecipie again = open("Pancakes", TIME, "flour", "fry", "uploads/5/a.png");
        waitFor(() -> again.isfavorite != null);
        assertEquals(R.drawable.ic_favorite_black_24dp, heart(again));

        again.favorite_image.performClick();
        assertEquals(R.drawable.ic_not_fav, heart(again));
        waitFor(() -> again.favoriteViewModel.getAllFavorites().getValue().isEmpty());
        // Deleting from the second screen also empties the first one's heart, since both observe
        // the same table.
        assertEquals(R.drawable.ic_not_fav, heart(recipe));
    }

    @Test
    public void aHeartTapBeforeTheFavoritesArriveDoesNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleRecipie.class)
                .putExtra("name", "Pancakes").putExtra("time", TIME).putExtra("picture", "uploads/5/a.png");
        ActivityController<SingleRecipie> controller =
                Robolectric.buildActivity(SingleRecipie.class, intent).create();
        SingleRecipie recipe = controller.get();
        // Tapped after create but before start, when the favorites have not arrived; the asserts
        // below show the tap stores nothing.
        recipe.favorite_image.performClick();

        controller.start().resume();
        waitFor(() -> recipe.isfavorite != null);
        assertFalse(recipe.isfavorite);
        assertTrue(recipe.favoriteViewModel.getAllFavorites().getValue().isEmpty());
    }

    @Test
    public void upFinishesTheScreen() {
        SingleRecipie recipe = open("Pancakes", TIME, "flour", "fry", "uploads/5/a.png");
        // android.R.id.home is the toolbar's up button.
        shadowOf(recipe).clickMenuItem(android.R.id.home);
        assertTrue(recipe.isFinishing());
    }

    @Test
    public void thePictureIsLoadedByItsFileName() throws Exception {
        // Three images: one under a stored uploads path, one as a bare file name, and one the
        // variable calls missing.
        ImageView stored = open("Goulash", TIME, "beef", "stew", "uploads/3/goulash.png").main_image;
        ImageView plain = open("Couscous", TIME, "couscous", "steam", "couscous.png").main_image;
        ImageView missing = open("Soup", TIME, "water", "boil", "uploads/4/soup.png").main_image;
        waitFor(() -> stored.getDrawable() != null && plain.getDrawable() != null && missing.getDrawable() != null);

        String log = new String(Files.readAllBytes(LOG.toPath()));
        // Both requests use only the file name under images/ and drop any uploads/n/ folder.
        assertTrue(log.contains("GET /recipeapp/images/goulash.png HTTP"));
        assertTrue(log.contains("GET /recipeapp/images/couscous.png HTTP"));
        assertNotEquals(R.drawable.ic_launcher_foreground, shadowOf(stored.getDrawable()).getCreatedFromResId());
        assertNotEquals(R.drawable.ic_launcher_foreground, shadowOf(plain.getDrawable()).getCreatedFromResId());
        // Only the missing image ends on ic_launcher_foreground.
        assertEquals(R.drawable.ic_launcher_foreground, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }
}
