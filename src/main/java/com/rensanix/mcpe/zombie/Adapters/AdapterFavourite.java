/*
 * Shows the saved favourite entries in a RecyclerView, re-reading them from DataHelper whenever a
 * row is bound or a favourite is deleted. Each row shows a title, a description and an image
 * loaded with Glide. A lock overlay appears when the entry names a package that is not installed.
 * Tapping the card goes to the registered click listener; for a missing package it instead opens a
 * dialog whose confirm button launches a view intent for that package. The delete icon opens a
 * confirmation dialog that removes the matching database row, reloads the list and redraws every
 * row.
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
import com.rensanix.mcpe.zombie.Models.ModelsFav;
import com.rensanix.mcpe.zombie.MyApplication.ApplicationHelper;
import com.rensanix.mcpe.zombie.R;

import java.util.List;

public class AdapterFavourite extends RecyclerView.Adapter<AdapterFavourite.HolderMods>  {

    private Activity context;
    private ApplicationHelper applicationHelper;
    private DataHelper dataHelper;
    /**
     * Current favourites list, whose size getItemCount reports. onBindViewHolder and the delete
     * confirmation both replace it with a fresh database read, so the count follows the last
     * reload.
     */
    private List<ModelsFav> modelsFavourite;
    public OnItemClickListner onItemClickListner;
    /**
     * Callback for card taps. It receives the tapped view, the adapter's current list and the
     * bound position. When no listener is set, taps that would call it do nothing.
     */
    public interface OnItemClickListner{
        void onClickItem(View view, List<ModelsFav> models,  int position);
    }
    public void setOnItemClickListner(OnItemClickListner onItemClickListner)
    {
        this.onItemClickListner = onItemClickListner;
    }

    public AdapterFavourite(Activity context, List<ModelsFav> modelsFavourite, DataHelper dataHelper)
    {
        this.context = context;
        this.modelsFavourite = modelsFavourite;
        this.dataHelper = dataHelper;
        // The cast requires the app's Application class to be ApplicationHelper; otherwise
        // construction throws ClassCastException.
        applicationHelper = ((ApplicationHelper)context.getApplicationContext());
    }

    class HolderMods extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super constructor returns, so itemView is already the
         * inflated items_favourite layout when these lookups happen.
         */
        public ImageView mode_img = itemView.findViewById(R.id.mode_img);
        public TextView mode_title = itemView.findViewById(R.id.mode_title);
        public TextView mode_description = itemView.findViewById(R.id.mode_description);
        public CardView cradmods = itemView.findViewById(R.id.cradmods);
        public ImageView delete = itemView.findViewById(R.id.delete);
        public RelativeLayout locked= itemView.findViewById(R.id.locked);
        public HolderMods(LayoutInflater inflater , ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            super(inflater.inflate(R.layout.items_favourite, parent,false));
        }
    }

    @Override
    public HolderMods onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderMods(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(final HolderMods holder, final int position) {
        // Each bind reloads every favourite row from the database and stores the result back into
        // modelsFavourite. The entry at position is taken from that fresh list, not from the list
        // passed to the constructor.
        List<ModelsFav> games = modelsFavourite = dataHelper.getAllModsRows();
        final String  title = games.get(position).getTitle();
        final String photo = games.get(position).getPhoto();
        final String description = games.get(position).getDescription();
        final String download = games.get(position).getDownloads();
        final String preview = games.get(position).getPreview();
        final String checkFile = games.get(position).getCheckFile();
        final String mode = games.get(position).getMode();
        final String packagename = games.get(position).getPackageName();

        holder.mode_title.setText(title);
        holder.mode_description.setText(description);
        // The lock overlay is shown only when a package name is set but not installed, so a
        // recycled row never keeps the previous item's overlay. Any exception here is printed and
        // the row still binds.
        try {
            if(checkAppInDevice(context,packagename)){
                holder.locked.setVisibility(View.INVISIBLE);
            }else if (!packagename.isEmpty()){
                holder.locked.setVisibility(View.VISIBLE);
            }else {
                holder.locked.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk, so
        // rows scrolled back into view load without refetching.
        Glide.with(context).load(photo).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mode_img);



        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialog(title,photo,description,download,preview,checkFile,mode,packagename);


            }
        });

        // A tap has three cases. If the package is installed, the listener is called. If the
        // package is named but missing, the install dialog opens with that name. If the package
        // name is empty, the listener is also called. Exceptions are printed and the tap has no
        // further effect.
        holder.cradmods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (checkAppInDevice(context, packagename)) {
                        if (onItemClickListner != null) {
                            onItemClickListner.onClickItem(v, modelsFavourite, position);
                        }
                    } else if (!packagename.isEmpty()) {

                        setDialog(packagename);
                    } else {
                        if (onItemClickListner != null) {
                            onItemClickListner.onClickItem(v, modelsFavourite, position);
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
        return modelsFavourite.size();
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
     * Shared by both setDialog overloads, and each call replaces it with the newly shown dialog.
     * The button listeners dismiss whatever this field holds when they run.
     */
    private AlertDialog alertDialog;
    private void setDialog(final String title, final String photo, final String description, final String download, final String preview, final String checkFile, final String mode, final String packagename) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.dialog_delete, null);
        // Not cancelable, so back presses and outside taps leave the dialog open and only its two
        // buttons close it.
        alertDialogBuilder.setView(v).setCancelable(false);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Set after show(), once the window exists. The transparent frame leaves only the inflated
        // layout's own drawing visible.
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
                // Deletion runs only while the list has at least one entry. The row is matched on
                // all eight captured fields, then the list is reloaded and every row redrawn.
                if (modelsFavourite.size() > 0) {
                    dataHelper.deleteMods(title,photo,description,download,preview,checkFile,mode,packagename);
                    modelsFavourite = dataHelper.getAllModsRows();
                    setToast(title + " " + context.getString(R.string.remove_favourite));
                    notifyDataSetChanged();
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Install prompt for a package that is named but not installed; confirming passes the package
     * name to openApp.
     */
    private void setDialog(final String link) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.dialog_promo_ad, null);
        alertDialogBuilder.setView(v).setCancelable(false);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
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
     * Opens a view intent built from GFX.Tags.GGMarket plus the package name. If no activity
     * handles it, it retries with GFX.Tags.GGPlay plus the same name.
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
     * getPackageInfo succeeds only for a package present on the device, so success returns true
     * and NameNotFoundException returns false. Any other exception reaches the callers, which both
     * wrap this call in a try that catches Exception.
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
}
