/*
 * Checks that a TLS peer's leaf certificate names the requested host. verify passes the first peer
 * certificate to matchesHostname. That method compares IP-address hosts against IP subject
 * alternative names and all other hosts against DNS names, allowing one leading wildcard label.
 * Alternative names come from getSubjectAltNamesOfType, which yields an empty list when a
 * certificate has none or cannot be parsed.
 */
package network.tls;

import net.AddressPatterns;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {

    /**
     * The class has no fields, so one shared instance serves every caller.
     */
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    public static ArrayList getSubjectAltNames(X509Certificate certificate) {
        // Tag 7 is the IP address entry and tag 2 the DNS name entry of an X.509 alternative name;
        // IP names come first in the result.
        List<String> names = getSubjectAltNamesOfType(certificate, 7);
        List<String> domainNames = getSubjectAltNamesOfType(certificate, 2);
        int cap = names.size() + domainNames.size();
        ArrayList<String> result = new ArrayList<>(cap);
        result.addAll(names);
        result.addAll(domainNames);
        return result;
    }

    public static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList<String> result = new ArrayList<>();
        try {
            Collection collection = certificate.getSubjectAlternativeNames();
            if (collection == null) {
                return Collections.emptyList();
            }
            for (Object object : collection) {
                // Each entry is a list of type tag, then value; entries that are null or shorter
                // than two elements are skipped.
                if (!(object == null || ((List) object).size() < 2)) {
                    List list = (List) object;

                    Integer integer = (Integer) list.get(0);
                    if (integer != null && integer.intValue() == type) {
                        String name = (String) list.get(1);
                        if (name != null) {
                            result.add(name);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean matchesHostname(String hostname, X509Certificate certificate) {
        // Hosts matching the IP pattern are compared exactly, ignoring case, with no wildcard
        // handling.
        boolean z = AddressPatterns.ipAddressPattern.matcher(hostname).matches();
        boolean z2 = true;
        if (z) {
            List names = getSubjectAltNamesOfType(certificate, 7);
            int size = names.size();
            for (int i = 0; i < size; i++) {
                if (hostname.equalsIgnoreCase((String) names.get(i))) {
                    return z2;
                }
            }
        }
        else {
            String lowerCase = hostname.toLowerCase(Locale.US);
            List names2 = getSubjectAltNamesOfType(certificate, 2);
            Iterator iterator = names2.iterator();
            while (iterator.hasNext()) {
                boolean contains;
                String str = (String) iterator.next();
                // Empty names, names starting with a dot and names ending with two dots never
                // match.
                if (lowerCase == null || lowerCase.length() == 0 || lowerCase.startsWith(".") || lowerCase.endsWith("..") || str == null || str.length() == 0 || str.startsWith(".") || str.endsWith("..")) {
                    contains = false;
                }
                else {
                    // Both sides get a trailing dot, so "example.com" and "example.com." compare
                    // equal. lowerCase keeps its dot for later iterations, and the endsWith check
                    // stops a second one being added.
                    if (!lowerCase.endsWith(".")) {
                        lowerCase = lowerCase + '.';
                    }
                    if (!str.endsWith(".")) {
                        str = str + '.';
                    }
                    str = str.toLowerCase(Locale.US);
                    if (!str.contains("*")) {
                        contains = lowerCase.equals(str);
                    }
                    else {
                        // A wildcard pattern must start with "*.", hold no other '*', be no longer
                        // than the host and not be just "*.".
                        if (!str.startsWith("*.") || str.indexOf(42, 1) != -1 || lowerCase.length() < str.length() || "*.".equals(str)) {
                            contains = false;
                        }
                        else {
                            String substring = str.substring(1);
                            contains = lowerCase.endsWith(substring);
                            if (contains) {
                                // the wildcard may only cover the leftmost label
                                int lengthMinusSubstring = lowerCase.length() - substring.length();
                                // Take a.example.com. against *.example.com.: the suffix
                                // .example.com. leaves a length of 1 with no dot before it, so it
                                // matches. a.b.example.com. leaves 3 and finds a dot at index 1,
                                // so it does not match.
                                if (lengthMinusSubstring > 0) {
                                    contains = lowerCase.lastIndexOf('.', lengthMinusSubstring - 1) == -1;
                                }
                            }
                        }
                    }
                }
                if (contains) {
                    return z2;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        try {
            // SSLPeerUnverifiedException, thrown when the peer is unverified, is an SSLException
            // and so yields false.
            return matchesHostname(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
