/*
 * Contract for finding the certificate that issued and signed a given certificate.
 */
package network.tls;

import java.security.cert.X509Certificate;

public interface CertificateFinder {

	X509Certificate findByIssuerAndSignature(X509Certificate certificate);
}
