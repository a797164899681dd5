/*
 * Builds a verified certificate chain from the peer's list, starting with its first certificate
 * and repeatedly finding the signer of a certificate already in the result. The CertificateFinder
 * is asked before the remaining peer certificates. It returns once a self-signed certificate from
 * the finder verifies, or when no peer issuer is left after the finder has supplied a signer.
 * Otherwise it throws SSLPeerUnverifiedException.
 */
package network.tls;

import app.chart.paint.Utils;

import app.adapters.BindingAdapters;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends BindingAdapters {

    public final CertificateFinder verifier;

    public CertificateChainCleaner(CertificateFinder verifier) {
        this.verifier = verifier;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return !(other instanceof CertificateChainCleaner) || !((CertificateChainCleaner) other).verifier.equals(this.verifier) ? false : true;
    }

    @Override
    public final List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        ArrayDeque deque = new ArrayDeque(chain);
        ArrayList result = new ArrayList();
        // An empty chain makes removeFirst throw NoSuchElementException.
        result.add(deque.removeFirst());
        boolean ok = false;
        // At most nine signer lookups run; running out throws the too-long error.
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) Utils.getFromEnd(result, 1);
            X509Certificate signingCert = this.verifier.findByIssuerAndSignature(toVerify);
            if (signingCert != null) {
                // A lone first certificate that the finder returns as its own signer is not added
                // twice.
                if (result.size() > 1 || !toVerify.equals(signingCert)) {
                    result.add(signingCert);
                }
                // Return only when the finder's certificate names itself as issuer and verifies
                // under its own key; otherwise keep climbing.
                if (signingCert.getIssuerDN().equals(signingCert.getSubjectDN())) {
                    try {
                        signingCert.verify(signingCert.getPublicKey());
                        return result;
                    } catch (GeneralSecurityException e) {}
                }
                // ok records that the finder has supplied at least one signer.
                ok = true;
            }
            else {
                // no trusted signer yet: look for the issuer among the remaining certificates
                Iterator iter = deque.iterator();
                boolean foundIssuer = false;
                while (iter.hasNext()) {
                    X509Certificate nextInDeque = (X509Certificate) iter.next();
                    if (toVerify.getIssuerDN().equals(nextInDeque.getSubjectDN())) {
                        try {
                            toVerify.verify(nextInDeque.getPublicKey());
                        } catch (GeneralSecurityException e2) {
                            continue;
                        }
                        // The matched issuer leaves the deque so it cannot be picked again.
                        iter.remove();
                        result.add(nextInDeque);
                        foundIssuer = true;
                        break;
                    }
                }
                if (!foundIssuer) {
                    // With no match, a chain that already reached a finder signer is returned as
                    // it stands, and one that never did fails.
                    if (ok) {
                        return result;
                    }
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public final int hashCode() {
        return this.verifier.hashCode();
    }
}
