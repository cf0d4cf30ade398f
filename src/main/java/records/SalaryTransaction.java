package records;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.Date;

import adapter.AdapterItem;
import lombok.Setter;

/**
 * A row of the salary_transaction table of AppDatabase; Lombok generates the setters.
 */
@Setter
@Entity(tableName = "salary_transaction")
public class SalaryTransaction extends AdapterItem {
    @ColumnInfo(name = "person_id")
    private long personId;
    private Date date;
    private double amount;
    @ColumnInfo(name = "currency_char_code")
    private String currencyCharCode;
    @ColumnInfo(name = "account_id")
    private long accountId;
    private String description;
    /**
     * Name shown in the list; not a column.
     */
    @Ignore
    private String name;

    public SalaryTransaction() {
    }

    public String getName() {
        return name;
    }

    public long getPersonId() {
        return personId;
    }

    public Date getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currencyCharCode;
    }

    public String getCurrencyCharCode() {
        return currencyCharCode;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getDescription() {
        return description;
    }
}
