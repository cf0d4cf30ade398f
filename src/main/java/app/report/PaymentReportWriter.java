package app.report;

import android.content.Context;
import android.util.Log;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.model.Payment;

import java.util.List;

import app.config.AppState;

import o7.c_2;
import o7.g_2;
import o7.l_2;
import o7.u_2;

import u7.b2_2;
import u7.x1_2;

public abstract class PaymentReportWriter {
    private static String logTag = PaymentReportWriter.class.getSimpleName()+"djanguicollect";

    private static l_2 headerFont = new l_2(l_2.b_2.HELVETICA,14f);

    static x1_2 createHeaderCell(String content){
        l_2 headerFont = new l_2(l_2.b_2.TIMES_ROMAN,12,5,c_2.b);
        u_2 headerPhrase = new u_2(content,headerFont);

        x1_2 headerCell = new x1_2(headerPhrase);
        headerCell.O(c_2.f);

        return headerCell;
    }

    /**
     * A null color skips the O call on the cell and builds the font with c_2.f instead of c_2.b.
     */
    static x1_2 createCell(String content,c_2 color){

        x1_2 contentCell;

        if (color != null){

            l_2 contentFont = new l_2(l_2.b_2.TIMES_ROMAN,12,1,c_2.b);
            u_2 contentPhrase = new u_2(content,contentFont);
            contentCell = new x1_2(contentPhrase);
            contentCell.O(color);
        }else{
            l_2 contentFont = new l_2(l_2.b_2.TIMES_ROMAN,12,1,c_2.f);
            u_2 contentPhrase = new u_2(content,contentFont);
            contentCell = new x1_2(contentPhrase);
        }

        return contentCell;
    }

    /**
     * A null document or list returns without writing anything, while an empty list still writes
     * the header row. Any failure is swallowed, is logged only when AppState.DEBUG_LOG is set, and
     * leaves the document open.
     */
    public static void writePaymentReport(Context context, g_2 document, List payList){

        if(document == null){ return;}
        if(payList == null){ return;}

        b2_2 table = null;
        try {
            table = new b2_2(new float[]{5f,4f,4f,5f,4f,4f,5f});
            // Failures in these table settings are ignored so that the rows are still added.
            try {
                
                table.t0(500);
                table.u0(100);
                table.n0(true);

            }catch (Exception e){}

            // The header order must match the per-row cell order below, and both add nine cells.
            table.a(createHeaderCell(context.getResources().getString(R.string.name)));
            table.a(createHeaderCell(context.getResources().getString(R.string.amount)));
            table.a(createHeaderCell(context.getResources().getString(R.string.new_balance)));
            table.a(createHeaderCell(context.getResources().getString(R.string.old_balance)));
            table.a(createHeaderCell(context.getResources().getString(R.string.new_comission)));
            table.a(createHeaderCell(context.getResources().getString(R.string.old_comission)));
            table.a(createHeaderCell(context.getResources().getString(R.string.date)));
            table.a(createHeaderCell(context.getResources().getString(R.string.payment_mode)));
            table.a(createHeaderCell(context.getResources().getString(R.string.operator)));

            for (int i=0; i < payList.size(); i++){

                // Every non-null element must be a Payment, because any other type aborts the
                // whole report through the outer catch. Null elements are skipped.
                Payment payIter = (Payment) payList.get(i);
                if (payIter != null){

                    // Balances and commissions get the FCFA suffix, while the amount is written
                    // exactly as returned.
                    table = addCellRows(table,new x1_2[]{createCell(payIter.getAgent_name(),null),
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
            // The document is closed only after the table has been added, so a failure earlier
            // never reaches close.
            document.d(table);
            document.close();
        } catch (Exception e) {
            if(AppState.DEBUG_LOG){ Log.e(logTag,"ccccccc_Errororor");}
        }
    }
    private static b2_2 addCellRows(b2_2 table,x1_2[] cellArray){

        // A null array adds nothing, and the same table instance is returned.
        if(cellArray == null){ return table;}
        for (int i=0; i < cellArray.length;i++) {
            table.a(cellArray[i]);
        }
        return table;
    }

}
