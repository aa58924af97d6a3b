/*
 * Declares the credential type codes and the scheme names for Basic and Digest authentication. It
 * also has accessors for a parsed challenge, but every constructor and method shown throws
 * RuntimeException. Only the static constants can be used at runtime.
 */
package unnamed;

public class AuthCredentials {

    /*
     * Credential type constants.
     */
    public static final int NONE_TYPE = 0;
    /**
     * Type codes are single bits, 1 and 2, with NONE_TYPE as zero.
     */
    public static final int BASIC_TYPE = 0x01;
    public static final int DIGEST_TYPE = 0x02;

    public static final String BASIC_NAME = "Basic";
    public static final String DIGEST_NAME = "Digest";

    /**
     * Constructing an instance always throws, so none of the accessors below can be reached
     * through a real object.
     */
    public AuthCredentials(String challenge) {
        throw new RuntimeException("Stub!");
    }

    public boolean isAuthRequired() {
        throw new RuntimeException("Stub!");
    }

    public void resetAuth() {
        throw new RuntimeException("Stub!");
    }


    public String getUsername() {
        throw new RuntimeException("Stub!");
    }


    public void setUsername(String value) {
        throw new RuntimeException("Stub!");
    }


    public String getPassword() {
        throw new RuntimeException("Stub!");
    }

    public void setPassword(String value) {
        throw new RuntimeException("Stub!");
    }


    public boolean isValid() {
        throw new RuntimeException("Stub!");
    }


    public boolean isExpired() {
        throw new RuntimeException("Stub!");
    }


    public int getAuthType() {
        throw new RuntimeException("Stub!");
    }


    public boolean isDigest() {
        throw new RuntimeException("Stub!");
    }


    public String getRealm() {
        throw new RuntimeException("Stub!");
    }


    public String getNonce() {
        throw new RuntimeException("Stub!");
    }


    public String getOpaque() {
        throw new RuntimeException("Stub!");
    }


    public String getQop() {
        throw new RuntimeException("Stub!");
    }


    public String getAlgorithm() {
        throw new RuntimeException("Stub!");
    }


    public boolean isStale() {
        throw new RuntimeException("Stub!");
    }

}
