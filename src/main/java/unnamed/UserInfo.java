/*
 * Immutable user identity made of id, name and email, any of which may be null.
 */
package unnamed;

public class UserInfo {

    /**
     * Shared instance with all three fields null, for which isEmpty returns true.
     */
    public static final UserInfo EMPTY = new UserInfo();

    public  final String userId;
    public final String userName;
    public final String userEmail;

    public UserInfo()
    {
        this(null, null, null);
    }


    public UserInfo(final String id, final String name, final String email) {
        this.userId = id;
        this.userName = name;
        this.userEmail = email;
    }

    /**
     * True only when all three fields are null; any single non-null field makes it non-empty.
     */
    public boolean isEmpty()
    {
        return this.userId == null && this.userName == null && this.userEmail == null;
    }
}
