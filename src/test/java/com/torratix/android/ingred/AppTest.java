package com.torratix.android.ingred;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the app's tests share: a fresh application state and the ways into the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void freshPreferences() throws Exception {
        // AppPreferences keeps its first instance in a static field, which outlives each test's
        // application.
        Field instance = AppPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    protected TabsActivity analyse(String text) {
        return Robolectric.buildActivity(TabsActivity.class, new Intent(app, TabsActivity.class)
                .putExtra("imagen", "file:///label.png")
                .putExtra("ingredientesImagen", text)).setup().get();
    }

    protected static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            titles.add(item instanceof RowItem ? ((RowItem) item).getTitle()
                    : item instanceof Favorito ? ((Favorito) item).getNombre() : ((ElementoListaNegra) item).getTitle());
        }
        return titles;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
