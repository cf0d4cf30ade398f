/*
 * Renders a list of payments as a nine-column PDF table into a caller-supplied Document, then
 * closes that document. writePaymentReport builds the table and adds a header row through
 * createHeaderCell, using labels looked up from the Context's string resources. It then adds one
 * row per non-null Payment, building cells with createCell and appending them through addCellRows.
 * Header cells are white text on black. Payment cells pass null as the color, so they take
 * createCell's black-text branch with no background.
 */
package app.report;

import android.content.Context;
import android.util.Log;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.model.Payment;

import java.util.List;

import app.config.AppState;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;

public abstract class PaymentReportWriter {
    /**
     * The simple class name followed directly by a fixed suffix, with no separator between them.
     */
    private static String logTag = PaymentReportWriter.class.getSimpleName()+"djanguicollect";

    private static Font headerFont = new Font(Font.HELVETICA,14f);

    static PdfPCell createHeaderCell(String content){
        // This local font shadows the static headerFont field. Its white text is readable only
        // because of the black background set below.
        Font headerFont = new Font(Font.TIMES_ROMAN,12,5,Color.WHITE);
        Phrase headerPhrase = new Phrase(content,headerFont);

        PdfPCell headerCell = new PdfPCell(headerPhrase);
        headerCell.setBackgroundColor(Color.BLACK);

        return headerCell;
    }

    /**
     * A null color skips setBackgroundColor on the cell and builds the font with Color.BLACK
     * instead of Color.WHITE.
     */
    static PdfPCell createCell(String content,Color color){

        PdfPCell contentCell;

        // A non-null color gets white text drawn over that color as the cell background.
        if (color != null){

            Font contentFont = new Font(Font.TIMES_ROMAN,12,1,Color.WHITE);
            Phrase contentPhrase = new Phrase(content,contentFont);
            contentCell = new PdfPCell(contentPhrase);
            contentCell.setBackgroundColor(color);
        }else{
            Font contentFont = new Font(Font.TIMES_ROMAN,12,1,Color.BLACK);
            Phrase contentPhrase = new Phrase(content,contentFont);
            contentCell = new PdfPCell(contentPhrase);
        }

        return contentCell;
    }

    /**
     * A null document or list returns without writing anything, while an empty list still writes
     * the header row. Any failure is swallowed, is always logged with its stack trace, and
     * leaves the document open.
     */
    public static void writePaymentReport(Context context, Document document, List payList){

        if(document == null){ return;}
        if(payList == null){ return;}

        PdfPTable table = null;
        try {
            // The relative widths sum to 39, so with a locked total of 500 a weight-5 column is
            // 500*5/39 ≈ 64.1 points and a weight-4 column is 500*4/39 ≈ 51.3.
            table = new PdfPTable(new float[]{5f,4f,4f,5f,4f,4f,5f,4f,4f});
            // Any exception from the width setup is dropped here, so the rows below are still
            // added.
            try {
                
                table.setTotalWidth(500);
                table.setWidthPercentage(100);
                // With the width locked, the table uses the 500 total width instead of the 100
                // percent setting.
                table.setLockedWidth(true);

            }catch (Exception e){}

            // The nine labels must stay in the same order as the nine cells built for each payment
            // below. A null context throws here, and that exception lands in the outer catch
            // before anything is added to the document.
            table.addCell(createHeaderCell(context.getResources().getString(R.string.name)));
            table.addCell(createHeaderCell(context.getResources().getString(R.string.amount)));
            table.addCell(createHeaderCell(context.getResources().getString(R.string.new_balance)));
            table.addCell(createHeaderCell(context.getResources().getString(R.string.old_balance)));
            table.addCell(createHeaderCell(context.getResources().getString(R.string.new_comission)));
            table.addCell(createHeaderCell(context.getResources().getString(R.string.old_comission)));
            table.addCell(createHeaderCell(context.getResources().getString(R.string.date)));
            table.addCell(createHeaderCell(context.getResources().getString(R.string.payment_mode)));
            table.addCell(createHeaderCell(context.getResources().getString(R.string.operator)));

            // Each element is cast to Payment. An element of any other type throws
            // ClassCastException to the outer catch, which loses the whole table, while null
            // elements are skipped and get no row.
            for (int i=0; i < payList.size(); i++){

                Payment payIter = (Payment) payList.get(i);
                if (payIter != null){

                    // The two balance and two commission columns get "FCFA" appended with no
                    // space, so a value of 1500 prints as 1500FCFA. The amount column is shown
                    // without the suffix.
                    table = addCellRows(table,new PdfPCell[]{createCell(payIter.getAgent_name(),null),
                            createCell(payIter.getAmount(),null),
                            createCell(payIter.getNew_solde()+"FCFA",null),createCell(payIter.getOld_solde()+"FCFA",null),
                            createCell(payIter.getNew_commission()+"FCFA",null),
                            createCell(payIter.getOld_commission()+"FCFA",null),
                            createCell(payIter.getPay_date(),null),
                            createCell(payIter.getPay_methode(),null),
                            createCell(payIter.getOperator(),null)
                    });
                }
            }
            // The table is added only after every row is built, so a failure partway through the
            // loop adds none of it. Closing the document next means nothing can follow the table.
            document.add(table);
            document.close();
        } catch (Exception e) {
            Log.e(logTag,"Unable to write the payment report",e);
        }
    }
    /**
     * Appends the cells in array order and returns the same table. With nine columns, each
     * nine-cell array fills exactly one row. A null array leaves the table unchanged.
     */
    private static PdfPTable addCellRows(PdfPTable table,PdfPCell[] cellArray){

        if(cellArray == null){ return table;}
        for (int i=0; i < cellArray.length;i++) {
            table.addCell(cellArray[i]);
        }
        return table;
    }

}
