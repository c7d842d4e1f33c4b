/*
 * Drives SecondScreen against the test server from AppTest. It opens the screen the way the splash
 * does, waits for the three served recipes, switches the menu, and checks the adapter kind, the
 * row texts and the extras a tap sends to SingleRecipie. Favorites are written through the
 * screen's own FavoriteViewModel, so the list follows them through its LiveData observer.
 */
package com.Galrinia.FoodFairy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.Galrinia.FoodFairy.Adapters.FavoriteAdapter;
import com.Galrinia.FoodFairy.Adapters.FavoriteAdapterList;
import com.Galrinia.FoodFairy.Adapters.HomeAdapter;
import com.Galrinia.FoodFairy.Adapters.HomeAdapterList;
import com.Galrinia.FoodFairy.Database.Favorite;
import com.Galrinia.FoodFairy.Database.FavoriteViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SecondScreenTest extends AppTest {

    SecondScreen screen;
    RecyclerView list;

    /** Starts the app at SplashScreen and follows it to SecondScreen. */
    void openFromSplash() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Runs past the 1800 ms delay after which the splash starts SecondScreen while online.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        // Builds SecondScreen from the intent the splash started, as the app would.
        screen = Robolectric.buildActivity(SecondScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        list = screen.findViewById(R.id.recyclerview);
    }

    void openWithRecipes() throws Exception {
        openFromSplash();
        // The served recipes.json holds three recipes; waitFor covers both the worker-thread fetch
        // and the main-thread redraw.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    void choose(int menuItem) {
        shadowOf(screen).clickMenuItem(menuItem);
        // Idling lets the new adapter bind and lay out its rows, so
        // findViewHolderForAdapterPosition can find them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    String text(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this line
        // then throws.
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view.getText().toString();
    }

    @Test
    public void showsTheServersRecipes() throws Exception {
        openWithRecipes();
        assertEquals("Pancakes", text(0, R.id.recipename));
        assertEquals("France", text(0, R.id.recipecountry));
        assertEquals("Goulash", text(2, R.id.recipename));

        // In home rows the time text shows 45 min for Couscous, whose time extra is 15 min, 30 min
        // and 45 min.
        choose(R.id.home_rows);
        assertEquals("Morocco", text(1, R.id.recipecountry));
        assertEquals("45 min", text(1, R.id.timeee));
    }

    @Test
    public void aFailedLoadLeavesTheListEmptyAndSaysSo() throws Exception {
        String server = Model.server();
        // Pointing the app at a missing/ folder makes the recipes.json request fail. The property
        // is global to the JVM, so finally restores it for later tests.
        System.setProperty("foodfairy.server", server + "missing/");
        try {
            openFromSplash();
            waitFor(() -> "Could not load the recipes".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            System.setProperty("foodfairy.server", server);
        }
    }

    @Test
    public void favoritesFollowInsertsAndDeletesAndOpen() throws Exception {
        openWithRecipes();
        choose(R.id.home_rows);
        choose(R.id.favorites);
        FavoriteViewModel favorites = ViewModelProviders.of(screen).get(FavoriteViewModel.class);
        // insert returns before the write, so the test waits for the observer to redraw the list.
        favorites.insert(new Favorite("Soup", "water\nsalt", "uploads/4/soup.png", "Spain", "3 min", "boil"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Soup", text(0, R.id.recipename));
        assertEquals("Spain", text(0, R.id.recipecountry));
        // Soup's one-line time of 3 min shows as an empty time text in home rows, yet the tap
        // below still carries the full 3 min.
        assertEquals("", text(0, R.id.timeee));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("water\nsalt", intent.getStringExtra("indegrient"));
        assertEquals("uploads/4/soup.png", intent.getStringExtra("picture"));
        assertEquals("3 min", intent.getStringExtra("time"));
        assertEquals("boil", intent.getStringExtra("direction"));

        // deleteAllFav removes by name, and the redrawn list empties.
        favorites.deleteAllFav("Soup");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theMenuSwitchesRowsAndLists() throws Exception {
        openWithRecipes();
        // Walks every flag pair: home_rows, favorites, general_rows and recipes each change one
        // flag, so the adapter kinds follow in turn. Going back to recipes still shows the three
        // loaded recipes.
        assertTrue(list.getAdapter() instanceof HomeAdapter);
        choose(R.id.home_rows);
        assertTrue(list.getAdapter() instanceof HomeAdapterList);
        choose(R.id.favorites);
        assertTrue(list.getAdapter() instanceof FavoriteAdapterList);
        choose(R.id.general_rows);
        assertTrue(list.getAdapter() instanceof FavoriteAdapter);
        choose(R.id.recipes);
        assertTrue(list.getAdapter() instanceof HomeAdapter);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensThatRecipe() throws Exception {
        openWithRecipes();
        // Row 1 is Couscous, the second served recipe.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleRecipie.class.getName(), intent.getComponent().getClassName());
        assertEquals("Couscous", intent.getStringExtra("name"));
        assertEquals("Morocco", intent.getStringExtra("country"));
        assertEquals("uploads/2/couscous.png", intent.getStringExtra("picture"));
        assertEquals("15 min\n30 min\n45 min", intent.getStringExtra("time"));
        assertTrue(intent.getStringExtra("indegrient").startsWith("250 g couscous\n"));
        assertTrue(intent.getStringExtra("direction").startsWith("Simmer"));

        // The intent is handed straight to SingleRecipie to check that it shows the name it
        // carries.
        SingleRecipie recipe = Robolectric.buildActivity(SingleRecipie.class, intent).setup().get();
        assertEquals("Couscous", ((TextView) recipe.findViewById(R.id.recname)).getText().toString());

        // Both tap handlers must ignore NO_POSITION and start nothing.
        screen.TheRecipeClicked(RecyclerView.NO_POSITION);
        screen.onclick(RecyclerView.NO_POSITION);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
