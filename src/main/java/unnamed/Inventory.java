/*
 * Holds InventoryGroup and InventoryEntry objects in two hash maps keyed by each object's id,
 * looked up by id or scanned by group id; a missing id yields null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map groups = new HashMap();
    Map entries = new HashMap();

    Inventory() {
    }

    public InventoryGroup findGroup(String id) {
        return (InventoryGroup)this.groups.get(id);
    }

    void addEntry(InventoryEntry entry) {
        // Adding an object whose id is already present replaces the earlier one, and addGroup
        // behaves the same way.
        this.entries.put(entry.getId(), entry);
    }

    void addGroup(InventoryGroup group) {
        this.groups.put(group.getId(), group);
    }

    public InventoryEntry findEntry(String id) {
        return (InventoryEntry)this.entries.get(id);
    }

    /**
     * Checks every entry, so the cost grows with the entry count; ids come back in HashMap
     * iteration order, which is unspecified.
     */
    List listEntryNames(String groupId) {
        List names = new ArrayList();
        Iterator it = this.entries.values().iterator();

        while(it.hasNext()) {
            InventoryEntry entry = (InventoryEntry)it.next();
            if (entry.getGroupId().equals(groupId)) {
                names.add(entry.getId());
            }
        }

        return names;
    }
}
