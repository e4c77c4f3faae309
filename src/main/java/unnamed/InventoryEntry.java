package unnamed;

/**
 * One owned purchase: the product id and the id of the group (product kind) it belongs to.
 */
public class InventoryEntry {
    private final String id;
    private final String groupId;

    public InventoryEntry(String id, String groupId) {
        this.id = id;
        this.groupId = groupId;
    }

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }
}
