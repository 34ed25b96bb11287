package lanrifen.USConverter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The daily reference-rate file: gesmes:Envelope with gesmes:subject and gesmes:Sender, an outer
 * Cube, one Cube per day and one Cube per currency with its rate against the euro.
 */
@Root(name = "Envelope", strict = false)
public class Envelope {

    /**
     * Not required, so a file without a subject still parses.
     */
    @Element(name = "subject", required = false)
    private String subject;

    @Element(name = "Cube")
    private Cube cube;

    public String getSubject() {
        return subject;
    }

    public Cube getCube() {
        return cube;
    }

    /**
     * One class serves every Cube level: the outer and day levels use only the nested list and the
     * currency level only the attributes, so every part is optional. Since strict is false, the
     * day's unmapped time attribute is ignored.
     */
    @Root(name = "Cube", strict = false)
    public static class Cube {

        @Attribute(name = "currency", required = false)
        private String currency;

        /**
         * Double, not double, so that a Cube without a rate keeps null.
         */
        @Attribute(name = "rate", required = false)
        private Double rate;

        @ElementList(entry = "Cube", inline = true, required = false)
        private List<Cube> cube;

        public List<Cube> getCube() {
            return cube;
        }

        public String getCurrency() {
            return currency;
        }

        public Double getRate() {
            return rate;
        }
    }
}
