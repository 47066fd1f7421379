// Stand-in for B4A's List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List {
    public ArrayList<Object> items;

    /**
     * Add or Get before Initialize throws a NullPointerException because items is null. B4A's List
     * throws its own "should first be initialized" error instead.
     */
    public void Initialize() {
        items = new ArrayList<Object>();
    }
    public void Add(Object item) {
        items.add(item);
    }
    public Object Get(int index) {
        return items.get(index);
    }
}
