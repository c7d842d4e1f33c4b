/*
 * Room queries on the Favorite table: plain inserts, removal of every row with a given recipe
 * name, and all rows as LiveData that re-emits after each change.
 */
package com.Galrinia.FoodFairy.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteDao {

    @Insert
    void insert(Favorite favorite);

    @Query("DELETE FROM Favorite WHERE recipeName = :name")
    void deleteAllFav(String name);

    @Query("SELECT * FROM Favorite")
    LiveData<List<Favorite>> getAllFavorites();
}
