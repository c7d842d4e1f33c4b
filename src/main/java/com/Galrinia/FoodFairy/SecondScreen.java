/*
 * Shows one of two lists in a RecyclerView: recipes fetched once from the recipe server on a
 * worker thread, or favorites observed through FavoriteViewModel. Both data paths and both menu
 * flags end in showList, which replaces the adapter with one of four kinds chosen by the flags, so
 * the screen shows the latest data in the chosen layout. Every adapter reports a tap by position
 * through one of the four listener methods. Each looks the row up in the matching list and passes
 * its six fields to SingleRecipie through openRecipe. Both lists are changed only on the main
 * thread.
 */
package com.Galrinia.FoodFairy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Galrinia.FoodFairy.Adapters.FavoriteAdapter;
import com.Galrinia.FoodFairy.Adapters.FavoriteAdapterList;
import com.Galrinia.FoodFairy.Adapters.HomeAdapter;
import com.Galrinia.FoodFairy.Adapters.HomeAdapterList;
import com.Galrinia.FoodFairy.Database.Favorite;
import com.Galrinia.FoodFairy.Database.FavoriteViewModel;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Lists the recipes from the recipe server or the stored favorites, in general_list_item or
 * home_list_item rows as chosen in the options menu, and opens the tapped one in SingleRecipie.
 */
public class SecondScreen extends AppCompatActivity implements HomeAdapter.OnRecipeClickListener,
        HomeAdapterList.OnRecipeClickListenerList, FavoriteAdapter.FavoriteClickListener,
        FavoriteAdapterList.FavoriteClickListenerList {

    RecyclerView recyclerView;
    /**
     * Starts empty and gets the server's recipes appended once by loadRecipes; HomeAdapter
     * positions index straight into it.
     */
    ArrayList<Model> models = new ArrayList<>();
    /**
     * Replaced by each list the favorites LiveData delivers, and empty until the first delivery.
     */
    List<Favorite> favorites = new ArrayList<>();
    /**
     * showFavorites picks the list and homeRows the row layout. Both start false, so the first
     * adapter is a HomeAdapter over the recipes.
     */
    boolean showFavorites, homeRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_screen);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Sets an adapter at once over the still-empty lists, so getAdapter() never returns null
        // while the data loads.
        showList();

        // Runs again whenever a favorite is inserted or deleted.
        ViewModelProviders.of(this).get(FavoriteViewModel.class).getAllFavorites().observe(this, new Observer<List<Favorite>>() {
            @Override
            public void onChanged(List<Favorite> list) {
                favorites = list;
                // Redraws even while recipes are showing, since showList itself decides which list
                // to use.
                showList();
            }
        });
        loadRecipes();
    }

    /**
     * Reads the JSON list of recipes off the main thread. A failed load leaves the list empty and
     * says so in a toast.
     */
    private void loadRecipes() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Collected on the worker thread and handed to models only in the final
                // runOnUiThread, so models is never touched off the main thread.
                final ArrayList<Model> loaded = new ArrayList<>();
                try {
                    InputStream stream = new URL(Model.server() + "recipes.json").openStream();
                    // The \A delimiter matches only at the input's start, so next() returns the
                    // whole body as one token. An empty body makes next() throw, which lands in
                    // the catch like a network or JSON error.
                    JSONArray recipes = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
                    stream.close();
                    for (int i = 0; i < recipes.length(); i++) {
                        loaded.add(new Model(recipes.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    // Toasts must be shown from the main thread, hence runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SecondScreen.this, "Could not load the recipes", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Leaves models untouched and discards any recipes parsed before the failure,
                    // so the list stays empty.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appends rather than replaces. It runs once per activity instance, since
                        // only onCreate starts the load.
                        models.addAll(loaded);
                        showList();
                    }
                });
            }
        }).start();
    }

    private void showList() {

        if (showFavorites) {
            // A new adapter is built on each call instead of notifying the old one. The Favorite
            // adapters take the listener before the list, the Home ones after it.
            recyclerView.setAdapter(homeRows ? new FavoriteAdapterList(this, this, favorites) : new FavoriteAdapter(this, this, favorites));
        } else {
            recyclerView.setAdapter(homeRows ? new HomeAdapterList(this, models, this) : new HomeAdapter(this, models, this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.second_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case changes one flag and keeps the other, so choices combine: home_rows then
        // favorites gives FavoriteAdapterList. Unknown ids go to the superclass without a redraw.
        switch (item.getItemId()) {
            case R.id.recipes:
                showFavorites = false;
                break;
            case R.id.favorites:
                showFavorites = true;
                break;
            case R.id.general_rows:
                homeRows = false;
                break;
            case R.id.home_rows:
                homeRows = true;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        showList();
        return true;
    }

    private void openRecipe(String name, String time, String direction, String indegrient, String picture, String country) {

        // The extra keys are the ones SingleRecipie reads: name, time, direction, indegrient,
        // picture and country.
        Intent intent = new Intent(this, SingleRecipie.class);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        intent.putExtra("direction", direction);
        intent.putExtra("indegrient", indegrient);
        intent.putExtra("picture", picture);
        intent.putExtra("country", country);
        startActivity(intent);
    }

    @Override
    public void TheRecipeClicked(int pos) {

        // RecyclerView.NO_POSITION (-1) is skipped, since models.get(-1) would throw.
        if (pos != RecyclerView.NO_POSITION) {
            Model model = models.get(pos);
            openRecipe(model.getRecipeName(), model.getCookingTime(), model.getDirection(), model.getIndegrient(), model.getRecipePic(), model.getRecipeCountry());
        }
    }

    @Override
    public void TheRecipeClickedList(int pos) {
        // Both row layouts of the recipe list share one handler.
        TheRecipeClicked(pos);
    }

    @Override
    public void onclick(int pos) {

        if (pos != RecyclerView.NO_POSITION) {
            // The position matches the favorites list because every new list gets a new adapter
            // built over it.
            Favorite favorite = favorites.get(pos);
            // The stored image path goes out as the picture extra.
            openRecipe(favorite.getRecipeName(), favorite.getCookingTime(), favorite.getDirection(), favorite.getIndegrient(), favorite.getImage(), favorite.getRecipeCountry());
        }
    }

    @Override
    public void onclickList(int pos) {
        onclick(pos);
    }
}
