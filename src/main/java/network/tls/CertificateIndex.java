/*
 * In-memory CertificateFinder that groups certificates by subject name. For a given certificate it
 * returns one whose subject equals that certificate's issuer and whose public key verifies its
 * signature. Equality and hash come from the map alone.
 */
package network.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements CertificateFinder {

    /**
     * Keys are each certificate's subject principal; the sets keep insertion order and drop
     * duplicate certificates.
     */
    public final LinkedHashMap certificatesByIssuer = new LinkedHashMap<>();

    public CertificateIndex(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            X500Principal subjectPrincipal = certificate.getSubjectX500Principal();
            Set subjectCertificates = (Set) this.certificatesByIssuer.get(subjectPrincipal);
            if (subjectCertificates == null) {
                subjectCertificates = new LinkedHashSet(1);
                this.certificatesByIssuer.put(subjectPrincipal, subjectCertificates);
            }
            subjectCertificates.add(certificate);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other == this ? true : !(other instanceof CertificateIndex) || !((CertificateIndex) other).certificatesByIssuer.equals(this.certificatesByIssuer) ? false : true;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        X500Principal issuer = certificate.getIssuerX500Principal();
        Set<X509Certificate> issuers = (Set<X509Certificate>) this.certificatesByIssuer.get(issuer);
        if (issuers == null) {
            return null;
        }
        // Candidates are tried in insertion order and the first whose key verifies wins; any
        // verify failure moves on to the next one.
        for (X509Certificate issuerCertificate : issuers) {
            PublicKey issuerPublicKey = issuerCertificate.getPublicKey();
            try {
                certificate.verify(issuerPublicKey);
                return issuerCertificate;
            } catch (Exception e) {
            }
        }
        // Returns null when no candidate shares the issuer name or none of them verifies.
        return null;
    }

    @Override
    public final int hashCode() {
        return this.certificatesByIssuer.hashCode();
    }
}
