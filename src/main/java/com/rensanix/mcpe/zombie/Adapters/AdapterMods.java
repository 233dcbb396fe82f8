/*
 * Lists all mods in a RecyclerView and lets the user mark or unmark each one as a favourite stored
 * through DataHelper. Each row's heart icon is chosen by isAdded, which re-reads the favourite
 * rows and looks for one whose combined key equals the row's eight fields joined together.
 * Toggling the heart writes or deletes that database row, reloads the favourites and redraws every
 * row. Card taps follow the same package rule as the favourites screen: installed or unnamed
 * packages go to the click listener, and a named but missing package opens an install dialog that
 * launches a view intent.
 */
package com.rensanix.mcpe.zombie.Adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rensanix.mcpe.zombie.GFX;
import com.rensanix.mcpe.zombie.Helper.DataHelper;
import com.rensanix.mcpe.zombie.Models.Models;
import com.rensanix.mcpe.zombie.Models.ModelsFav;
import com.rensanix.mcpe.zombie.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMods extends RecyclerView.Adapter<AdapterMods.HolderMods>{

    private Activity context;
    /**
     * Supplied by the caller and never replaced here; getItemCount and the click callback use it
     * as it is.
     */
    private List<Models> models;
    private DataHelper dataHelper;
    /**
     * Cached favourite rows. The constructor, every isAdded call and each heart toggle replace it
     * with a fresh database read.
     */
    private List<ModelsFav> modelsFavs = new ArrayList<>();

    public OnItemClickListner onItemClickListner;
    public interface OnItemClickListner{
        void onClickItem(View view, List<Models> models,  int position);
    }
    public void setOnItemClickListner(OnItemClickListner onItemClickListner)
    {
        this.onItemClickListner = onItemClickListner;
    }

    public AdapterMods(Activity context, List<Models> models)
    {
        this.context = context;
        this.models = models;

        // This adapter builds its own DataHelper from the activity instead of receiving one.
        dataHelper = new DataHelper(context);
        modelsFavs = dataHelper.getAllModsRows();
    }

    class HolderMods extends RecyclerView.ViewHolder {
        public ImageView mode_img = itemView.findViewById(R.id.mode_img);
        public TextView mode_title = itemView.findViewById(R.id.mode_title);
        public TextView mode_description = itemView.findViewById(R.id.mode_description);
        public CardView cradmods = itemView.findViewById(R.id.cradmods);
        public ImageView favourite= itemView.findViewById(R.id.favourite);
        private RelativeLayout locked = itemView.findViewById(R.id.locked);
        public HolderMods(LayoutInflater inflater , ViewGroup parent) {
            super(inflater.inflate(R.layout.items_addon, parent,false));
        }
    }

    @Override
    public HolderMods onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderMods (LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(final HolderMods holder, final int position) {
        // Rows come straight from the supplied list. The only database query during a bind is the
        // one inside isAdded.
        final Models data = models.get(position);

        final String  title = data.getTitle();
        final String photo = data.getPhoto();
        final String description = data.getDescription();
        final String download = data.getDownloads();
        final String preview = data.getPreview();
        final String checkFile = data.getCheckFile();
        final String mode = data.getMode();
        final String packagename = data.getPackageName();

        holder.mode_title.setText(title);
        holder.mode_description.setText(description);
        Glide.with(context).load(photo).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mode_img);
        // Icon state and lock overlay share one try block. An exception is logged through setLog,
        // and binding continues with the click listeners.
        try {
            if(isAdded(title,photo,description,download,preview,checkFile,mode,packagename)){
                holder.favourite.setImageResource(R.drawable.ic_favorite);
            }else{
                holder.favourite.setImageResource(R.drawable.ic_favorite_border);
            }
            // Same lock rule as the favourites list: shown only when named but missing.
            if(checkAppInDevice(context,data.getPackageName())){
                holder.locked.setVisibility(View.INVISIBLE);
            }else if (!data.getPackageName().isEmpty()){
                holder.locked.setVisibility(View.VISIBLE);
            }else {
                holder.locked.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            setLog("Favourite ic wrong : " + e);
        }

        // The icon is swapped at once for immediate feedback. The row is then added or deleted by
        // all eight fields, the favourites are reloaded, a toast is shown and every row is
        // rebound, which runs isAdded again for each one.
        holder.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded(title,photo,description,download,preview,checkFile,mode,packagename)) {
                    holder.favourite.setImageResource(R.drawable.ic_favorite_border);
                    dataHelper.deleteMods(title,photo,description,download,preview,checkFile,mode,packagename);
                    modelsFavs = dataHelper.getAllModsRows();
                    setToast(title + " " + context.getString(R.string.remove_favourite));
                    notifyDataSetChanged();
                }else{
                    holder.favourite.setImageResource(R.drawable.ic_favorite);
                    dataHelper.addMods(title,photo,description,download,preview,checkFile,mode,packagename);
                    modelsFavs = dataHelper.getAllModsRows();
                    setToast(title + " " + context.getString(R.string.add_favourite));
                    notifyDataSetChanged();
                }
            }
        });

        // Card taps branch on the package name as in the favourites list. The supplied models
        // list, not a database read, is passed to the listener.
        holder.cradmods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (checkAppInDevice(context, data.getPackageName())) {
                        if (onItemClickListner != null) {
                            onItemClickListner.onClickItem(v, models, position);
                        }
                    } else if (!data.getPackageName().isEmpty()) {
                        setDialog(data.getPackageName());
                    } else {
                        if (onItemClickListner != null) {
                            onItemClickListner.onClickItem(v, models, position);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return models.size();
    }

    private String setString(int string){
        return context.getString(string);
    }
    private void setLog(String s){
        Log.d("motya", s);
    }
    private void setToast(String s){
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the dialog most recently shown; the button listeners dismiss whatever it holds when
     * clicked.
     */
    private AlertDialog alertDialog;

    private void setDialog(final String link) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.dialog_promo_ad, null);
        // Not cancelable, so only the cancel and ok buttons close the dialog.
        alertDialogBuilder.setView(v).setCancelable(false);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Applied after show() so the window exists. The transparent frame leaves only the
        // inflated layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View cansel = v.findViewById(R.id.cancel);

        cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        View go = v.findViewById(R.id.ok);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                openApp(link);
            }
        });
    }

    /**
     * Tries a view intent on GFX.Tags.GGMarket plus the package name. On ActivityNotFoundException
     * it retries with GFX.Tags.GGPlay plus the same name.
     */
    private void openApp(String link){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GFX.Tags.GGMarket + link));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GFX.Tags.GGPlay + link)));
        }
    }

    /**
     * Returns true when PackageManager finds the package and false on NameNotFoundException. Any
     * other exception reaches the callers' try blocks.
     */
    public boolean checkAppInDevice(Context context, String packageGoFind) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageGoFind, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Matches a row against the favourites by one joined string. For example, fields a, b, c, d,
     * e, f, g, h build abcdefgh, and the result is true if any stored row's getAllMods() returns
     * exactly abcdefgh. The loop does not stop at the first match, and a null list gives false.
     */
    private boolean isAdded(String title, String photo, String description, String download, String preview, String checker,String mods, String packagename) {
        boolean isAdded = false;
        modelsFavs = dataHelper.getAllModsRows();

        if (modelsFavs != null) {
            for (int i = 0; i < modelsFavs.size(); i++) {
                if (modelsFavs.get(i).getAllMods()
                        .equals(title + photo + description + download + preview + checker + mods +packagename)) {
                    isAdded = true;
                }
            }
        }
        return isAdded;
    }

}
