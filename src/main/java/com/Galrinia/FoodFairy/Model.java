package com.Galrinia.FoodFairy;

import org.json.JSONObject;

/**
 * One recipe from the recipe server, read from an object of its JSON list. A missing key leaves
 * its field null.
 */
public class Model {

    private String recipeName, recipePic, recipeCountry, cookingTime, indegrient, direction;

    public Model(JSONObject recipe) {

        recipeName = recipe.optString("name", null);
        recipePic = recipe.optString("picture", null);
        recipeCountry = recipe.optString("country", null);
        cookingTime = recipe.optString("time", null);
        indegrient = recipe.optString("indegrient", null);
        direction = recipe.optString("direction", null);
    }

    /**
     * The recipe server's address, which holds recipes.json and the images/ folder. The system
     * property foodfairy.server points the app at another server, such as the stand-in in stubs/.
     */
    public static String server() {
        return System.getProperty("foodfairy.server", "http://203.0.113.10/recipeapp/");
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getRecipePic() {
        return recipePic;
    }

    public String getRecipeCountry() {
        return recipeCountry;
    }

    public String getCookingTime() {
        return cookingTime;
    }

    public String getIndegrient() {
        return indegrient;
    }

    public String getDirection() {
        return direction;
    }
}
