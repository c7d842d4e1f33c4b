/*
 * Shows one recipe passed in through the Intent extras name, time, direction, indegrient, picture
 * and country, and lets the user add it to or remove it from the local favorites. onCreate sets up
 * the toolbar, then ViewInitialization finds the views, gets the FavoriteViewModel, reads the
 * extras and fills the screen. CheckingIsFavorite then observes the stored favorites and sets
 * isfavorite and the heart icon from them. The heart tap flips both at once and inserts or deletes
 * through the view model. Because the observer stays bound to this activity, a later change to the
 * observed list sets them again.
 */
package com.Galrinia.FoodFairy;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import at.blogc.android.views.ExpandableTextView;

import com.Galrinia.FoodFairy.Database.Favorite;
import com.Galrinia.FoodFairy.Database.FavoriteViewModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SingleRecipie extends AppCompatActivity  {


    Intent intent;
    String  recipeName, recipePicture, recipeTime, recipeCountry, recipeDirection, recipeIndegrient;
    ImageView favorite_image;
    TextView name, prepTime, cookTime, readyTime, read_more_ind, read_more_dir;
    Favorite favorite;
    FavoriteViewModel favoriteViewModel;
    ImageView main_image;

    Toolbar toolbar;
    /**
     * Null until the first favorites list arrives. After that it is true when a stored favorite
     * has this recipe's name.
     */
    Boolean isfavorite;

    ExpandableTextView directions, ingredients;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_recipie);



        ToolbarSetup();
        // Must run before CheckingIsFavorite, which uses favoriteViewModel and favorite_image
        // created here.
        ViewInitialization();
        gettingIntentData();
        CheckingIsFavorite();


        // The tap acts on isfavorite, which CheckingIsFavorite sets once the stored favorites
        // arrive. Until then a tap does nothing.
        favorite_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StoringDataInLocalDatabase();
            }
        });

    }

    private void CheckingIsFavorite() {

        // The observer runs for each new value while this activity is active, not just once. Each
        // stored name must be non-null because equals is called on it. Example while showing B
        // with favorites [A, B]: A sets false and the empty heart, then B sets true and the full
        // heart and returns. A list without B ends false.
        favoriteViewModel.getAllFavorites().observe(this, new Observer<List<Favorite>>() {
            @Override
            public void onChanged(List<Favorite> favorites) {

                if (favorites.size() != 0) {
                    for (Favorite fav : favorites) {
                        if (fav.getRecipeName().equals(intent.getStringExtra("name"))) {
                            isfavorite = true;
                            favorite_image.setBackgroundResource(R.drawable.ic_favorite_black_24dp);
                            return;
                        } else {
                            isfavorite = false;
                            favorite_image.setBackgroundResource(R.drawable.ic_not_fav);
                        }
                    }
                } else {
                    isfavorite = false;
                    favorite_image.setBackgroundResource(R.drawable.ic_not_fav);
                }
            }
        });
    }

    private void StoringDataInLocalDatabase() {

        if (isfavorite == null) {
            return;
        }
        // A new Favorite is built on each tap from the extra fields. Only the insert branch uses
        // it, and the delete goes by recipe name.
        favorite = new Favorite(recipeName, recipeIndegrient,recipePicture, recipeCountry,recipeTime, recipeDirection);
        if (!isfavorite) {
            isfavorite = true;
            // The flag and icon change right away instead of waiting for the observer.
            favoriteViewModel.insert(favorite);
            favorite_image.setBackgroundResource(R.drawable.ic_favorite_black_24dp);

        } else {
            isfavorite = false;
            favorite_image.setBackgroundResource(R.drawable.ic_not_fav);
            // Removal passes only the recipe name, the same key that CheckingIsFavorite matches
            // on.
            favoriteViewModel.deleteAllFav(recipeName);
        }


    }

    private void ViewInitialization() {

        ingredients = findViewById(R.id.expandableTextView);
        // Expand and collapse take 750 ms, and the overshoot interpolator runs slightly past the
        // final height before settling.
        ingredients.setAnimationDuration(750L);
        ingredients.setInterpolator(new OvershootInterpolator());

        directions = findViewById(R.id.directions);
        directions.setAnimationDuration(750L);
        directions.setInterpolator(new OvershootInterpolator());

        read_more_dir = findViewById(R.id.readmore_dir);
        read_more_ind = findViewById(R.id.readmore_ind);

        prepTime = findViewById(R.id.preptextview);
        cookTime = findViewById(R.id.cooktextView);
        readyTime = findViewById(R.id.readyTextview);
        favorite_image = findViewById(R.id.favoritePic);
        main_image = findViewById(R.id.recipe_picure);
        name = findViewById(R.id.recname);
        favoriteViewModel = ViewModelProviders.of(this).get(FavoriteViewModel.class);

        // setAllData below reads these fields, so the extras must be loaded first.
        gettingIntentData();
        ExpandableTextViewLogic();
        setAllData();



    }

    private void ExpandableTextViewLogic() {


        read_more_dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label always names what the next tap will do.
                if (directions.isExpanded()) {
                    directions.collapse();
                    read_more_dir.setText("More...");
                } else {
                    directions.expand();
                    read_more_dir.setText("Less...");
                }
            }
        });

        read_more_ind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ingredients.isExpanded()) {
                    ingredients.collapse();
                    read_more_ind.setText("More...");
                } else {
                    ingredients.expand();
                    read_more_ind.setText("Less...");
                }
            }
        });

    }

    private void setAllData() {

        name.setText(recipeName);
        setpicture();
        Timesetting();
        DirectionTextView();
        IngredientTextView();
    }

    private void setpicture() {

        // Only the file name of the stored path is used with the image server
        String splittedStringArray[] = recipePicture.split("/");
        if (splittedStringArray.length >= 2) {

            Picasso.with(this).load(Model.server() + "images/" +
                    splittedStringArray[splittedStringArray.length - 1]).error(R.drawable.ic_launcher_foreground).into(main_image);

        } else {
            Picasso.with(this).load(Model.server() + "images/" +
                    recipePicture).error(R.drawable.ic_launcher_foreground).into(main_image);
        }

    }

    private void gettingIntentData() {

        intent = getIntent();
        this.recipeName = intent.getStringExtra("name");

        recipeTime = intent.getStringExtra("time");
        recipeDirection = intent.getStringExtra("direction");
        recipeIndegrient = intent.getStringExtra("indegrient");

        this.recipePicture = intent.getStringExtra("picture");
        this.recipeCountry = intent.getStringExtra("country");


    }


    private void IngredientTextView() {
        // Cleared first because the lines below append.
        ingredients.setText("");
        if (recipeIndegrient != null) {

        } else {
            Toast.makeText(this, "Drictionn null", Toast.LENGTH_SHORT).show();
            return;
        }

        // A limit of 32 caps the split at 32 pieces, and the last piece keeps any further
        // newlines. Blank pieces are skipped but still counted, so "Salt\n\nPepper" shows "1)
        // Salt" and "3) Pepper".
        String splittedStringArray[] = recipeIndegrient.split("\n", 32);
        for (int i = 0; i < splittedStringArray.length; i++) {
            if (!splittedStringArray[i].equals(""))
                ingredients.append(i+1+") "+splittedStringArray[i] + "\n\n");
        }

    }

    private void DirectionTextView() {

        directions.setText("");
        if (recipeDirection != null) {

        } else {

            // A null direction shows this notice instead of a numbered list.
            directions.setText("No Directions for this recipe available");
            return;
        }

        // Uses the same 32-piece limit and numbering by index as the ingredients.
        String splittedStringArray[] = recipeDirection.split("\n", 32);
        for (int i = 0; i < splittedStringArray.length; i++) {
            if (!splittedStringArray[i].equals(""))
                directions.append(i+1+") "+splittedStringArray[i] + "\n\n");
        }

    }

    /**
     * Expects the lines in the order prep, cook, ready. With three lines, each goes under its own
     * label. Any other count puts the first line under prep and the second, if any, under ready.
     * Appending keeps the label text already in the layout.
     */
    private void Timesetting() {

        if (recipeTime != null) {

            String tt[] = recipeTime.split("\n");

            if (tt.length == 3) {
                prepTime.append("\n" + tt[0]);
                cookTime.append("\n" + tt[1]);
                readyTime.append("\n" + tt[2]);
            } else {
                // split always returns at least one element, so tt[0] exists even for an empty
                // time.
                prepTime.append("\n" + tt[0]);
                if (tt.length > 1) {
                    readyTime.append("\n" + tt[1]);
                }
            }
        }

    }

    private void ToolbarSetup() {
        toolbar = findViewById(R.id.toolbr);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow enabled here reports android.R.id.home, which onOptionsItemSelected handles
        // by finishing this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


}
