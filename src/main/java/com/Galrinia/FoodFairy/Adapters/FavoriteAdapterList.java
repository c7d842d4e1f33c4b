/*
 * Binds stored Favorite entries to rows of the home_list_item layout, which adds a time view to
 * the country, name and picture. onCreateViewHolder inflates a row and gives its holder the
 * constructor's listener. onBindViewHolder sets the text, the time and then the picture, loaded
 * through Picasso from the image server. Taps reach FavoriteClickListenerList.onclickList with the
 * adapter position. Because that method name differs from FavoriteAdapter's onclick, one class can
 * implement both interfaces and still tell the two lists apart.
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

import com.Galrinia.FoodFairy.Database.Favorite;
import com.Galrinia.FoodFairy.Model;
import com.Galrinia.FoodFairy.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavoriteAdapterList extends RecyclerView.Adapter<FavoriteAdapterList.MyViewHolder> {

    /**
     * Kept by reference, so changes made by the owner show only after it notifies the adapter.
     */
    List<Favorite> models;
    private FavoriteClickListenerList favoriteClickListener;

    private Context context;

    public FavoriteAdapterList(FavoriteClickListenerList favoriteClickListener, Context context, List<Favorite> models) {

        this.favoriteClickListener = favoriteClickListener;
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.home_list_item,parent,false);

        return new MyViewHolder(view,favoriteClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.recipeCountry.setText(models.get(position).getRecipeCountry());
        holder.recipeName.setText(models.get(position).getRecipeName());
        // The time is set on every bind, to empty text when there is none, so a recycled row never
        // keeps the previous recipe's time.
        setTime(holder, position);

        setpicture(position, holder);
    }

    private void setpicture(int position, MyViewHolder holder) {

        // Example: "a/b/pie.png" loads server + "images/pie.png", and "pie.png" is used whole.
        // "/pie.png" splits into "" and "pie.png", so it also takes the last-segment branch.
        String splittedStringArray[]=models.get(position).getImage().split("/");


        if (splittedStringArray.length >= 2) {

            Picasso.with(context).load(Model.server() + "images/" +
                    splittedStringArray[splittedStringArray.length - 1]).error(R.drawable.ic_launcher_foreground).into(holder.picture);

        } else {
            Picasso.with(context).load(Model.server() + "images/" +
                    models.get(position).getImage()).error(R.drawable.ic_launcher_foreground).into(holder.picture);

        }

    }

    /**
     * Shows the third line of the stored time, the ready time in SingleRecipie's prep, cook, ready
     * order. For example "10 min\n20 min\n30 min" shows "30 min". A null time or one with fewer
     * lines leaves the view empty.
     */
    private void setTime(MyViewHolder holder, int position) {

        String MyTime = models.get(position).getCookingTime();
        if (models.get(position).getCookingTime() != null) {
            String splittedStringArray[] = MyTime.split("\n");
            holder.time.setText(splittedStringArray.length > 2 ? splittedStringArray[2] : "");
        } else {
            holder.time.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView recipeCountry, recipeName, time;
        ImageView picture;

        FavoriteClickListenerList favoriteClickListener;
        public MyViewHolder(@NonNull View itemView, FavoriteClickListenerList favoriteClickListener) {
            super(itemView);

            // These ids, including delete_icon for the picture, must exist in home_list_item.
            // findViewById returns null for a missing id, and the later setText or into call on
            // that null view would fail.
            time = itemView.findViewById(R.id.timeee);
            recipeName = itemView.findViewById(R.id.recipename);
            recipeCountry = itemView.findViewById(R.id.recipecountry);

            picture = itemView.findViewById(R.id.delete_icon);

            this.favoriteClickListener = favoriteClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row's item has
            // been removed and the layout is not yet updated.
            favoriteClickListener.onclickList(getAdapterPosition());
        }
    }

    public interface FavoriteClickListenerList{
        void onclickList(int pos);


    }
}
