/*
 * Turns a CA specification into an array of X.509 certificates. When VpnProfile.isEmbedded reports
 * that the string holds inline certificate data, each BEGIN CERTIFICATE block is parsed in order.
 * Otherwise the string is treated as a file path and a single certificate is read from that file.
 */
package unnamed;

import de.blinkt.openvpn.VpnProfile;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Vector;

public class CertificateLoader {


    public static Certificate[] loadCertificates(String caFile) throws FileNotFoundException, CertificateException{

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate[] caCerts;
        Vector<Certificate> entries = new Vector<>();

        if (VpnProfile.isEmbedded(caFile)) {
            // Each pass parses from the current marker, and the factory reads one certificate from
            // the stream. The search for the next block then resumes one character past that
            // marker.
            int start = caFile.indexOf("-----BEGIN CERTIFICATE-----");
            do {
                // If the first marker is missing, indexOf returns -1, and this clamps the start so
                // parsing begins at offset 0.
                start = Math.max(0, start); // start at 0 if no marker is found

                InputStream in;
                    String certstr = caFile.substring(start);
                    in = new ByteArrayInputStream(certstr.getBytes());


                Certificate cert = cf.generateCertificate(in);

                entries.add(cert);
                // The loop ends when no further marker is found, because indexOf then returns -1.
                start = caFile.indexOf("-----BEGIN CERTIFICATE-----", start + 1);

            } while (start > 0);

            caCerts = entries.toArray(new Certificate[entries.size()]);
        } else {
            caCerts = new Certificate[1];
            caCerts[0] = cf.generateCertificate(new FileInputStream(caFile));
        }
        return caCerts;
    }
}
