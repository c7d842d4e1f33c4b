/*
 * Room entity for one stored favorite recipe. Room fills id on insert because autoGenerate treats
 * the unset 0 as "assign a new key". It builds rows back through the constructor by matching its
 * parameter names to the six private fields, which have getters only and never change. Nothing
 * makes recipeName unique, so the same recipe can be stored twice, and deleteAllFav removes every
 * such copy.
 */
package com.Galrinia.FoodFairy.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A recipe that the user stored as a favorite.
 */
@Entity
public class Favorite {

    @PrimaryKey(autoGenerate = true)
    public int id;

    private String recipeName, indegrient, image, recipeCountry, cookingTime, direction;

    public Favorite(String recipeName, String indegrient, String image, String recipeCountry, String cookingTime, String direction) {

        this.recipeName = recipeName;
        this.indegrient = indegrient;
        this.image = image;
        this.recipeCountry = recipeCountry;
        this.cookingTime = cookingTime;
        this.direction = direction;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getIndegrient() {
        return indegrient;
    }

    public String getImage() {
        return image;
    }

    public String getRecipeCountry() {
        return recipeCountry;
    }

    public String getCookingTime() {
        return cookingTime;
    }

    public String getDirection() {
        return direction;
    }
}
