/*
 * Shows ingredients as icon rows above a banner ad and opens a detail dialog when a row is tapped.
 * onCreateView binds CustomListViewAdapter to rowItemsListaIngredientes. displayReceivedData later
 * refills that same list and calls notifyDataSetChanged, so it can only run after onCreateView has
 * created the adapter and layout. Rows follow each ingredient's posicion, and the icon comes from
 * the id range, the color code and, for some food codes, the vegan preference. An empty result
 * clears the list and shows a notice that must be accepted.
 */
package com.torratix.android.ingred;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TabA extends Fragment {

    private FrameLayout listitemlayout;
    /**
     * Backing list shared with the adapter; it is only cleared and refilled, never replaced, so
     * the adapter always sees the current rows.
     */
    private List<RowItem> rowItemsListaIngredientes = new ArrayList<>();
    private CustomListViewAdapter adapter;
    private ListView listaIngredientes;
    private com.google.android.gms.ads.AdView mAdView;

     @Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     }

     public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView =  inflater.inflate(R.layout.fragment_tab, container, false);


        listitemlayout = rootView.findViewById(R.id.listitemlayout);


        // The adapter gets the application context and the very list object that
        // displayReceivedData refills.
        adapter = new CustomListViewAdapter(getActivity().getApplicationContext(), R.layout.list_item, rowItemsListaIngredientes);
        listaIngredientes = rootView.findViewById(R.id.listViewEtiqueta);
        listaIngredientes.setAdapter(adapter);

        // The position indexes rowItemsListaIngredientes directly, which matches what the adapter
        // shows because both use the same list. The row's id is what fragmentIngrediente receives.
        listaIngredientes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // A dialog still registered under the tag is removed in the same transaction, so
                // repeated taps leave one detail dialog at a time.
                Fragment prev = getFragmentManager().findFragmentByTag("Sample Fragment");

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                // Instancia del diálogo y mostrarlo
                fragmentIngrediente.newInstance(rowItemsListaIngredientes.get(position).getId())
                        .show(ft, "Sample Fragment");
            }
        });

        listitemlayout.setVisibility(View.VISIBLE);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity().getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner request is built and loaded right away, without waiting for the empty
        // initialization callback above.
        mAdView = rootView.findViewById(R.id.bannerTabs);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return rootView;
    }

    /**
     * Sorts the caller's list in place, then rebuilds every row. Id ranges pick the icon family:
     * below 1000 cosmetic icons, 10000 and up one report icon, 1000 to 9999 food icons. Example:
     * id 1500 with color "VV" gets alimentacion_verde_vegan when getVegan is true, else
     * alimentacion_verde.
     */
    protected void displayReceivedData(ArrayList<Ingrediente> lstIngredientes) {

        //We have to sort the list of ingredients according field named posicion.
        Collections.sort(lstIngredientes, new Comparator<Ingrediente>() {
            @Override
            public int compare(Ingrediente aux1, Ingrediente aux2) {
                // Collections.sort is stable, so ingredients with equal posicion keep their
                // incoming order.
                return aux1.getPosicion().compareTo(aux2.getPosicion());
            }
        });


        // Clearing first keeps rows from an earlier call out of the new list, including when the
        // new list is empty.
        rowItemsListaIngredientes.clear();
        if (lstIngredientes.size() > 0){

            for(int i=0; i<lstIngredientes.size();i++) {

                if (lstIngredientes.get(i).getId() < 1000){

                 //If the identifier is less than 1000 then it has to be cosmetic or maybe other kind of thing.
                 switch (lstIngredientes.get(i).getColor()){
                     // Cosmetic codes: V green, R red, N orange; any other code falls to the red
                     // icon.
                     case "V":
                         rowItemsListaIngredientes.add(new RowItem(R.drawable.cosmeticos_verde,
                                 lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                         break;
                     case "R":
                         rowItemsListaIngredientes.add(new RowItem(R.drawable.cosmeticos_rojo,
                                 lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));

                         break;
                     case "N":
                         rowItemsListaIngredientes.add(new RowItem(R.drawable.cosmeticos_naranja,
                                 lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                         break;
                     default:
                         rowItemsListaIngredientes.add(new RowItem(R.drawable.cosmeticos_rojo,
                                 lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                         break;
                 }
                }else{
                    // Elementos de la lista negra.
                    if (lstIngredientes.get(i).getId() >= 10000) {//Campo propio
                        // Ids of 10000 and above get this icon whatever their color value.
                        rowItemsListaIngredientes.add(new RowItem(R.drawable.baseline_report_black_48,
                                lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                    }else{
                       //If we are here it is because the identifier greater than 1000 and less than 10000
                        //If the identifier is greater than 1000 then it has to be a food
                        switch (lstIngredientes.get(i).getColor()){
                            case "V":
                                rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_verde,
                                        lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                break;
                            case "R":
                                rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_rojo,
                                        lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                break;
                            case "N":
                                rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_naranja,
                                        lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                break;
                            case "VV":
                                // The vegan preference is read for each VV, RV and NV row; with it
                                // off, these codes show the same icons as V, R and N.
                                if (AppPreferences.getInstance(getActivity().getApplicationContext()).getVegan()){
                                    rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_verde_vegan,
                                            lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                }else{
                                    rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_verde,
                                            lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                }
                                break;
                            case "RV":
                                if (AppPreferences.getInstance(getActivity().getApplicationContext()).getVegan()){
                                    rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_rojo_vegan,
                                            lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                }else{
                                    rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_rojo,
                                            lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                }
                                break;
                            case "NV":
                                if (AppPreferences.getInstance(getActivity().getApplicationContext()).getVegan()){
                                    rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_naranja_vegan,
                                            lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                }else{
                                    rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_naranja,
                                            lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                }
                                break;
                            // An unknown food code gets the red food icon, as in the cosmetic
                            // branch.
                            default:
                                rowItemsListaIngredientes.add(new RowItem(R.drawable.alimentacion_rojo,
                                        lstIngredientes.get(i).getNombre(),lstIngredientes.get(i).getId()));
                                break;
                        }
                    }

                }
            }

            // notify data changes to list adapater
            adapter.notifyDataSetChanged();
            listitemlayout.setVisibility(View.VISIBLE);
        }else {
            // The adapter is still notified on an empty result, so the cleared list leaves the
            // screen before the notice appears.
            adapter.notifyDataSetChanged();
            createDialogoCeroIngredientes();
        }
    }

    /**
     * The message string is rendered as HTML. setCancelable(false) leaves the accept button as the
     * only way to close the notice, and its handler just cancels the dialog.
     */
    private void createDialogoCeroIngredientes() {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage(Html.fromHtml(getString(R.string.no_ingredientes)))
                .setCancelable(false)
                .setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // 3. Get the AlertDialog from create()
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
