package oracle.gridhome.repository18;

import oracle.gridhome.resources.PrGrMsgID;

/**
 * The enum to represent the types of base images that can exist.
 */
public enum BaseImageType {

    ORACLEDBSOFTWARE("ORACLEDBSOFTWARE"),
    SOFTWARE("SOFTWARE"),
    ORACLEGISOFTWARE("ORACLEGISOFTWARE"),
    /**
     * This is the only member whose text differs from its name. toString gives "BASE_SOFTWARE",
     * and getEnumMember accepts only that text, so "BASESOFTWARE" is rejected.
     */
    BASESOFTWARE("BASE_SOFTWARE"),
    ODAPATCHSOFTWARE("ODAPATCHSOFTWARE"),
    EXAPATCHSOFTWARE("EXAPATCHSOFTWARE"),
    ORACLEGGSOFTWARE("ORACLEGGSOFTWARE"),
    LINUXOS("LINUXOS");

    private String m_type;

    BaseImageType(String itype) {
        this.m_type = itype;
    }


    @Override
    public String toString() {
        return this.m_type;
    }

    /**
     * Returns the matching member of the BaseImageType for the string supplied.
     * @param baseImageType string representation of a BaseImageType
     * @return the enum member of BaseImageType for this string.
     * @throws ImageTypeException if supplied string doesn't match with any of the BaseImageType enum members.
     */
    public static BaseImageType getEnumMember(String baseImageType)
         throws ImageTypeException
    {
        // Matching ignores case. Null or unknown text ends in ImageTypeException.
        for (BaseImageType itype : BaseImageType.values()) {
            if (itype.m_type.equalsIgnoreCase(baseImageType)) {
                return itype;
            }
        }
        throw new ImageTypeException(PrGrMsgID.INVALID_IMAGE_TYPE, baseImageType);
    }
}
