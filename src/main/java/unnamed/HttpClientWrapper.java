/*
 * Declares a certificate-holder API: construction from issuer, subject and validity bounds or from
 * an X509Certificate, conversion to and from a Bundle, validity getters and a nested
 * distinguished-name type. Every constructor and method body throws RuntimeException with the
 * message Stub!, so any call to them at runtime fails at once.
 */
package unnamed;

import android.os.Bundle;

import java.security.cert.X509Certificate;
import java.util.Date;

public class HttpClientWrapper {
    /**
     * The two deprecated constructors differ only in taking the validity bounds as strings or as
     * Date values.
     */
    @Deprecated
    public HttpClientWrapper(String issuer, String subject, String notBefore, String notAfter) { throw new RuntimeException("Stub!"); }

    @Deprecated
    public HttpClientWrapper(String issuer, String subject, Date notBefore, Date notAfter) { throw new RuntimeException("Stub!"); }

    public HttpClientWrapper(X509Certificate x509Certificate) { throw new RuntimeException("Stub!"); }

    public static Bundle toBundle(HttpClientWrapper certificate) { throw new RuntimeException("Stub!"); }

    public static HttpClientWrapper fromBundle(Bundle bundle) { throw new RuntimeException("Stub!"); }

    public Date getNotBefore() { throw new RuntimeException("Stub!"); }

    @Deprecated
    public String getValidNotBeforeDate() { throw new RuntimeException("Stub!"); }

    public Date getNotAfter() { throw new RuntimeException("Stub!"); }

    @Deprecated
    public String getValidNotAfterDate() { throw new RuntimeException("Stub!"); }

    public Name getIssuer() { throw new RuntimeException("Stub!"); }

    public Name getSubject() { throw new RuntimeException("Stub!"); }

    @Override
    public String toString() { throw new RuntimeException("Stub!"); }

    /**
     * Name is an inner, non-static class, so creating one also needs an enclosing
     * HttpClientWrapper instance.
     */
    public class Name {
        public Name(String dname) { throw new RuntimeException("Stub!"); }

        public String getCName() { throw new RuntimeException("Stub!"); }

        public String getOName() { throw new RuntimeException("Stub!"); }

        public String getUName() { throw new RuntimeException("Stub!"); }

        public String getStateOrProvinceName() { throw new RuntimeException("Stub!"); }
    }
}
