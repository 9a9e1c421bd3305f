/*
 * Names the roles defined internally, each paired with the string used for it, and maps such
 * strings back to members.
 */
package oracle.gridhome.repository18;

/**
 * The enum to represent the roles that are defined internally.
 */
public enum BuiltInRoles {

	GH_ROLE_ADMIN("GH_ROLE_ADMIN"),
	GH_SITE_ADMIN("GH_SITE_ADMIN"),
	GH_SERIES_ADMIN("GH_SERIES_ADMIN"),
	GH_SERIES_CONTRIB("GH_SERIES_CONTRIB"),
	GH_SUBSCRIBE_ADMIN("GH_SUBSCRIBE_ADMIN"),
	GH_SUBSCRIBE_USER("GH_SUBSCRIBE_USER"),
	GH_IMG_ADMIN("GH_IMG_ADMIN"),
	GH_IMG_USER("GH_IMG_USER"),
	GH_IMGTYPE_ADMIN("GH_IMGTYPE_ADMIN"),
	GH_IMGTYPE_ALLOW("GH_IMGTYPE_ALLOW"),
	GH_IMGTYPE_OPER("GH_IMGTYPE_OPER"),
	GH_WC_ADMIN("GH_WC_ADMIN"),
	GH_WC_OPER("GH_WC_OPER"),
	GH_WC_USER("GH_WC_USER"),
	GH_IMG_TESTABLE("GH_IMG_TESTABLE"),
	GH_IMG_RESTRICT("GH_IMG_RESTRICT"),
	GH_IMG_PUBLISH("GH_IMG_PUBLISH"),
	GH_IMG_VISIBILITY("GH_IMG_VISIBILITY"),
	GH_SA("GH_SA"),
	GH_CA("GH_CA"),
	GH_OPER("GH_OPER"),
	GH_AUDIT_ADMIN("GH_AUDIT_ADMIN"),
	GH_USER_ADMIN("GH_USER_ADMIN"),
    GH_JOB_ADMIN("GH_JOB_ADMIN"),
    GH_JOB_USER("GH_JOB_USER"),
	OTHER("OTHER");

    private String m_rolename;

    BuiltInRoles(String rname) {
    	this.m_rolename = rname;
    }

    @Override
    public String toString() {
        return this.m_rolename;
    }


    public static BuiltInRoles getEnumMember(String rolename) throws EnumConstantNotPresentException
    {
        for (BuiltInRoles role : BuiltInRoles.values()) {
            // Each constant's stored string equals its own name, so toString gives the same text
            // as name(), and lookup is a case-insensitive name match: "gh_img_user" yields
            // GH_IMG_USER. A null or unmatched name throws the unchecked
            // EnumConstantNotPresentException rather than a checked exception as in ACEType, so
            // callers are not forced to handle it.
            if (role.m_rolename.equalsIgnoreCase(rolename)) {
                return role;
            }
        }
      throw new EnumConstantNotPresentException(BuiltInRoles.class, rolename);
    }
}
