package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Bmob's query: the rows of the listener's class, from assets/bmob/CLASS.json, that
 * equal every where-clause.
 */
public class BmobQuery<T> {
    private final Map<String, Object> where = new HashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        Class<?> rowClass = BmobObject.rowClass(listener);
        List<T> rows = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(BmobObject.context().getAssets().open("bmob/" + rowClass.getSimpleName() + ".json"), "UTF-8")) {
            JsonArray table = JsonParser.parseReader(in).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement row : table) {
                boolean match = true;
                for (Map.Entry<String, Object> clause : where.entrySet()) {
                    match &= gson.toJsonTree(clause.getValue()).equals(row.getAsJsonObject().get(clause.getKey()));
                }
                if (match) rows.add((T) gson.fromJson(row, rowClass));
            }
        } catch (Exception e) {
            listener.done(null, new BmobException(e.toString()));
            return;
        }
        // Here done runs on the calling thread before findObjects returns, whereas the Bmob SDK
        // answers after a network request; only equality clauses exist, with no limit or order.
        listener.done(rows, null);
    }
}
