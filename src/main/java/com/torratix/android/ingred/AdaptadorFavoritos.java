/*
 * Backs a list of saved favourites. Each row shows an image loaded by Glide from the item's URI,
 * its name and its date, plus a delete control whose visibility follows the item's flag. Tapping
 * that control asks for confirmation in an AlertDialog. Accepting calls Utilidades.eliminarJPG
 * with the image URI and OperacionesBD.eliminarFavorito, then removes the item from the shared
 * list and redraws it.
 */
package com.torratix.android.ingred;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdaptadorFavoritos extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's own ArrayList rather than a copy, so a delete made here also shrinks the
     * list the caller passed in.
     */
    private ArrayList<Favorito> listItems;

    public AdaptadorFavoritos(Context context, ArrayList<Favorito> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final Favorito item = (Favorito) getItem(i);

        // Each call inflates a new row, so every listener set below is bound to the position i and
        // item of this call.
        view = LayoutInflater.from(context).inflate(R.layout.fav_item, null);

        final ImageView imagen = view.findViewById(R.id.imgFoto);
        final TextView titulo = view.findViewById(R.id.tvTitulo);
        final TextView contenido = view.findViewById(R.id.tvContenido);

        Glide.with(imagen.getContext())
              .load(Uri.parse(item.getUriImagen()))
              .into(imagen);
        titulo.setText(item.getNombre());
        // The tvContenido field receives the item's date.
        contenido.setText(item.getFecha());

        ImageView imgEliminar = view.findViewById(R.id.eliminar);
        LinearLayout layoutEliminar = view.findViewById(R.id.layoutEliminar);

        // INVISIBLE rather than GONE keeps the delete area's space, so titles line up whether or
        // not the control is shown.
        if (item.getBtnEliminarActivo()) {
            imgEliminar.setVisibility(View.VISIBLE);
            layoutEliminar.setVisibility(View.VISIBLE);
        } else {
            imgEliminar.setVisibility(View.INVISIBLE);
            layoutEliminar.setVisibility(View.INVISIBLE);
        }

        layoutEliminar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The message puts the name between doubled single quotes, set between two string
                // resources, for example prefix ''Pizza'' suffix.
                builder.setMessage(context.getString(R.string.pregunta_eliminar_favorito1)
                        + " ''" + item.getNombre() + "'' "
                        + context.getString(R.string.pregunta_eliminar_favorito2))
                        .setCancelable(true)
                        .setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                                               public void onClick(final DialogInterface dialogInterface, final int which) {
                                                   // The image file is handled first, then the database
                                                   // record; both calls use the parent's context, not
                                                   // the adapter's.
                                                   new Utilidades().eliminarJPG(Uri.parse(item.getUriImagen()), viewGroup.getContext());
                                                   new OperacionesBD().eliminarFavorito(viewGroup.getContext(), item);
                                                   // Removal uses the position captured when this row
                                                   // was built; notifyDataSetChanged makes the list
                                                   // call getView again, so later rows pick up their
                                                   // new positions.
                                                   listItems.remove(i);
                                                   notifyDataSetChanged();
                                               }
                                           }
                        )
                        .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton comes after show() because the dialog only builds its buttons when it
                // is shown, and returns null before that.
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(context.getResources().getColor(R.color.green));
            }
        });

        return view;
    }
}
