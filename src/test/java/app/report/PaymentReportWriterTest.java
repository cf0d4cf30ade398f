package app.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.raldelix.djanguipay.model.Payment;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentReportWriterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ByteArrayOutputStream pdf = new ByteArrayOutputStream();

    private Document openDocument() {
        Document document = new Document();
        PdfWriter.getInstance(document, pdf);
        document.open();
        return document;
    }

    private static Payment payment(String agent, String amount, double solde, String operator) {
        Payment payment = new Payment();
        payment.setAgent_name(agent);
        payment.setAmount(amount);
        payment.setNew_solde(solde);
        payment.setOld_solde(solde + 1);
        payment.setNew_commission(solde + 2);
        payment.setOld_commission(solde + 3);
        payment.setPay_date("2024-01-0" + (int) solde);
        payment.setPay_methode("cash");
        payment.setOperator(operator);
        return payment;
    }

    @Test
    public void writesHeaderAndOneRowPerPaymentThenCloses() throws Exception {
        Document document = openDocument();
        PaymentReportWriter.writePaymentReport(context, document,
                Arrays.asList(payment("Alice", "2500", 5, "MTN"), null, payment("Bob", "700", 1, "Orange")));
        assertFalse(document.isOpen());

        String text = new PdfTextExtractor(new PdfReader(pdf.toByteArray())).getTextFromPage(1).replaceAll("\\s+", "");
        int header = text.indexOf("NameAmountNewbalanceOldbalanceNewcommissionOldcommissionDatePaymentmodeOperator");
        int alice = text.indexOf("Alice25005.0FCFA6.0FCFA7.0FCFA8.0FCFA2024-01-05cashMTN");
        int bob = text.indexOf("Bob7001.0FCFA2.0FCFA3.0FCFA4.0FCFA2024-01-01cashOrange");
        assertTrue(text, header >= 0 && alice > header && bob > alice);
    }

    @Test
    public void anElementOtherThanAPaymentAbortsTheReportQuietly() {
        Document document = openDocument();
        List<Object> list = Arrays.asList(payment("Alice", "2500", 5, "MTN"), "not a payment");
        PaymentReportWriter.writePaymentReport(context, document, list);
        assertTrue(document.isOpen());
    }

    @Test
    public void nullDocumentOrListWritesNothing() {
        PaymentReportWriter.writePaymentReport(context, null, Arrays.asList(payment("Alice", "2500", 5, "MTN")));
        Document document = openDocument();
        PaymentReportWriter.writePaymentReport(context, document, null);
        assertTrue(document.isOpen());
    }
}
