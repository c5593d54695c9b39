/*
 * Backs a list of blacklisted ingredients. Each row shows a fixed report icon, the item's title
 * and a delete control that is shown or hidden by the item's flag. Tapping the control opens a
 * confirmation dialog. Accepting calls OperacionesBD.eliminarElementoListaNegra, removes the item
 * from the shared list and redraws the list. Unlike the favourites adapter, there is no image file
 * to delete.
 */
package com.torratix.android.ingred;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdaptadorListaNegra extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's ArrayList itself, so removals made from the dialog are visible to
     * whoever passed it in.
     */
    private ArrayList<ElementoListaNegra> listItems;

    public AdaptadorListaNegra(Context context, ArrayList<ElementoListaNegra> listItems) {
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

        final ElementoListaNegra item = (ElementoListaNegra) getItem(i);

        // A new row is inflated on every call, so the listener below always binds to this call's
        // position i and item.
        view = LayoutInflater.from(context).inflate(R.layout.listanegra_item,null);

        ImageView img = view.findViewById(R.id.icon);
        TextView title = view.findViewById(R.id.title);

        // Every row uses the same drawable; only the title varies.
        img.setImageResource(R.drawable.baseline_report_black_48);
        title.setText(item.getTitle());

        ImageView imgEliminar = view.findViewById(R.id.eliminar);
        LinearLayout layoutEliminar = view.findViewById(R.id.layoutEliminar);

        // INVISIBLE keeps the delete area's space, so rows keep the same layout whether or not
        // deletion is offered.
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
                builder.setMessage(context.getString(R.string.pregunta_eliminar_ingrediente_ln1) + " ''" + item.getTitle() + "'' " + context.getString(R.string.pregunta_eliminar_ingrediente_ln2))
                        .setCancelable(true)
                        .setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                                               public void onClick(final DialogInterface dialogInterface, final int which) {
                                                   // The database row is removed first. The in-memory
                                                   // removal and notifyDataSetChanged follow, so the
                                                   // list redraws with positions recomputed.
                                                   new OperacionesBD().eliminarElementoListaNegra(viewGroup.getContext(), item);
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
                // Colouring must come after show(), since getButton returns null until the dialog
                // has built its buttons.
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(context.getResources().getColor(R.color.green));
            }
        });

        return view;
    }
}
