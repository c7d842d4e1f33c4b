/*
 * Wraps the favorites DAO for activities. getAllFavorites hands out one LiveData that Room
 * refreshes after each write, while insert and deleteAllFav queue their DAO call on Room's query
 * executor and return at once. Callers see the result of a write only through that LiveData, as
 * SecondScreen and its tests do by observing or polling it.
 */
package com.Galrinia.FoodFairy.Database;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Gives the screens the stored favorites as LiveData and writes them off the main thread.
 */
public class FavoriteViewModel extends AndroidViewModel {

    private FavoriteDao favoriteDao;
    private Executor executor;
    private LiveData<List<Favorite>> allFavorites;

    public FavoriteViewModel(@NonNull Application application) {

        super(application);
        FavoriteDatabase database = FavoriteDatabase.getInstance(application);
        favoriteDao = database.favoriteDao();
        // Room's own query executor runs the writes on a background thread, since Room throws if
        // the DAO write is called on the main thread.
        executor = database.getQueryExecutor();
        // Fetched once here so every getAllFavorites call returns the same LiveData and all its
        // observers see each change.
        allFavorites = favoriteDao.getAllFavorites();
    }

    public LiveData<List<Favorite>> getAllFavorites() {
        return allFavorites;
    }

    public void insert(final Favorite favorite) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                favoriteDao.insert(favorite);
            }
        });
    }

    /**
     * Deletes every stored favorite with this recipe name.
     */
    public void deleteAllFav(final String name) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                favoriteDao.deleteAllFav(name);
            }
        });
    }
}
