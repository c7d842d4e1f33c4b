/*
 * Shows recipe Model objects in rows of the home_list_item layout, with picture, country, name and
 * a time line. onCreateViewHolder inflates a row and passes the constructor's listener to the
 * holder. onBindViewHolder fills every view for the position, taking the time from the third line
 * of the cooking time. Taps reach OnRecipeClickListenerList.TheRecipeClickedList with the adapter
 * position. Its distinct method name lets one class also implement HomeAdapter's listener and tell
 * the two lists apart.
 */
package com.Galrinia.FoodFairy.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Galrinia.FoodFairy.Model;
import com.Galrinia.FoodFairy.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeAdapterList extends RecyclerView.Adapter<HomeAdapterList.MyViewHolder> {

    /**
     * Kept by reference, so the owner must notify the adapter after changing it.
     */
    ArrayList<Model> models;
    private Context context;

    private OnRecipeClickListenerList onRecipeClickListener;

    public HomeAdapterList(Context context, ArrayList<Model> models, OnRecipeClickListenerList onRecipeClickListener) {
        this.context = context;
        this.models = models;

        this.onRecipeClickListener = onRecipeClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_list_item, parent, false);

        return new MyViewHolder(view, onRecipeClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        setpicture(position, holder);
        holder.recipeCountry.setText(models.get(position).getRecipeCountry());
        holder.recipeName.setText(models.get(position).getRecipeName());
        // Runs on every bind, so a recycled row's time is always replaced, by empty text when
        // there is no third line.
        RecipeTimeSet(holder, position);
    }

    private void setpicture(int position, MyViewHolder holder) {

        // The path must be non-null. "x/y/stew.png" loads server + "images/stew.png", while
        // "stew.png" is appended whole. A failed load shows the launcher foreground drawable.
        String splittedStringArray[] = models.get(position).getRecipePic().split("/");
        if (splittedStringArray.length >= 2) {

            Picasso.with(context).load(Model.server() + "images/" +
                    splittedStringArray[splittedStringArray.length - 1]).error(R.drawable.ic_launcher_foreground).into(holder.picture);

        } else {
            Picasso.with(context).load(Model.server() + "images/" +
                    models.get(position).getRecipePic()).error(R.drawable.ic_launcher_foreground).into(holder.picture);

        }
    }

    /**
     * Shows the third line of the cooking time, the ready time in SingleRecipie's prep, cook,
     * ready order. For example "5 min\n15 min\n20 min" shows "20 min". A null time or one with
     * fewer lines leaves the view empty.
     */
    private void RecipeTimeSet(MyViewHolder holder, int position) {

        String MyTime = models.get(position).getCookingTime();
        if (models.get(position).getCookingTime() != null) {
            String splittedStringArray[] = MyTime.split("\n");
            holder.recipetime.setText(splittedStringArray.length > 2 ? splittedStringArray[2] : "");
        } else {
            holder.recipetime.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView recipeCountry, recipeName, recipetime;
        ImageView picture;

        OnRecipeClickListenerList onRecipeClickListener;

        public MyViewHolder(@NonNull View itemView, OnRecipeClickListenerList onRecipeClickListener) {
            super(itemView);

            recipeName = itemView.findViewById(R.id.recipename);
            recipeCountry = itemView.findViewById(R.id.recipecountry);
            // recipetime comes from the timeee id in home_list_item, and the picture from
            // delete_icon.
            recipetime = itemView.findViewById(R.id.timeee);
            picture = itemView.findViewById(R.id.delete_icon);

            this.onRecipeClickListener = onRecipeClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The position is RecyclerView.NO_POSITION (-1) if the row's item has been removed and
            // layout has not caught up.
            onRecipeClickListener.TheRecipeClickedList(getAdapterPosition());
        }
    }



    /**
     * Has its own method name, so it does not clash with HomeAdapter's TheRecipeClicked in a class
     * that implements both.
     */
    public interface OnRecipeClickListenerList {
        void TheRecipeClickedList(int pos);
    }
}
