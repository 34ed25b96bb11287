// Stand-in for the European Central Bank's daily reference-rate feed (eurofxref-daily.xml), which
// cannot be reached here. It serves GET /eurofxref-daily.xml as the ECB's gesmes:Envelope, built
// from a rates file of one "CODE rate" a line (rates per euro), in the file's order, under today's
// date. The file is read again on each request.
// Start: java stubs/RatesServer.java PORT RATES_FILE   (the app then runs with -Dcurrency.url=http://127.0.0.1:PORT/)

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

public class RatesServer {
    public static void main(String[] args) throws Exception {
        Path ratesFile = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/eurofxref-daily.xml", exchange -> {
            // The date here is always today's, unlike the ECB feed, which on weekends and holidays
            // carries its last working day's date.
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<gesmes:Envelope xmlns:gesmes=\"http://www.gesmes.org/xml/2002-08-01\" xmlns=\"http://www.ecb.int/vocabulary/2002-08-01/eurofxref\">\n"
                    + "\t<gesmes:subject>Reference rates</gesmes:subject>\n"
                    + "\t<gesmes:Sender>\n\t\t<gesmes:name>European Central Bank</gesmes:name>\n\t</gesmes:Sender>\n"
                    + "\t<Cube>\n\t\t<Cube time='" + LocalDate.now() + "'>\n");
            for (String line : Files.readAllLines(ratesFile)) {
                String[] rate = line.trim().split("\\s+");
                if (rate.length == 2) {
                    xml.append("\t\t\t<Cube currency='").append(rate[0]).append("' rate='").append(rate[1]).append("'/>\n");
                }
            }
            byte[] body = xml.append("\t\t</Cube>\n\t</Cube>\n</gesmes:Envelope>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Rates feed stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/eurofxref-daily.xml");
    }
}
