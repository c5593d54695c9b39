package com.torratix.android.ingred;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest {

    @Test
    public void analysisListsAndHighlightsTheIngredientsInTextOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabsActivity.class)
                .putExtra("imagen", "file:///label.png")
                .putExtra("ingredientesImagen", "Ingredients: salt, sugar.");
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class, intent).setup().get();

        ListView rows = activity.findViewById(R.id.listViewEtiqueta);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Salt", ((RowItem) rows.getAdapter().getItem(0)).getTitle());
        assertEquals("Sugar", ((RowItem) rows.getAdapter().getItem(1)).getTitle());

        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.textViewIngredientesImagenTabs)).getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(2, spans.length);
    }
}
