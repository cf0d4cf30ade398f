package app.transactions;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import records.BorrowTransaction;
import records.BusinessEntity;
import records.SalaryTransaction;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The three transaction tables of AppDatabase: lend_transactions (BusinessEntity),
 * borrow_transactions (BorrowTransaction) and salary_transaction (SalaryTransaction). Each row
 * points at a person, an account and a currency.
 */
@Dao
public interface SummaryDao {
    @Query("SELECT * FROM lend_transactions")
    Flowable<List<BusinessEntity>> getLendTransactions();

    @Query("SELECT * FROM lend_transactions WHERE person_id = :personId")
    Flowable<List<BusinessEntity>> getLendTransactionsByPerson(long personId);

    @Query("SELECT * FROM lend_transactions WHERE date >= :from AND date < :to")
    Flowable<List<BusinessEntity>> getLendTransactionsBetween(long from, long to);

    @Insert
    long insertLendTransaction(BusinessEntity transaction);

    @Update
    void updateLendTransaction(BusinessEntity transaction);

    @Delete
    void deleteLendTransaction(BusinessEntity transaction);

    @Query("SELECT * FROM borrow_transactions")
    Flowable<List<BorrowTransaction>> getBorrowTransactions();

    @Query("SELECT * FROM borrow_transactions WHERE person_id = :personId")
    Flowable<List<BorrowTransaction>> getBorrowTransactionsByPerson(long personId);

    @Insert
    long insertBorrowTransaction(BorrowTransaction transaction);

    @Update
    void updateBorrowTransaction(BorrowTransaction transaction);

    @Delete
    void deleteBorrowTransaction(BorrowTransaction transaction);

    @Query("SELECT * FROM salary_transaction")
    Flowable<List<SalaryTransaction>> getSalaryTransactions();

    @Query("SELECT * FROM salary_transaction WHERE person_id = :personId")
    Flowable<List<SalaryTransaction>> getSalaryTransactionsByPerson(long personId);

    @Query("SELECT * FROM salary_transaction WHERE date >= :from AND date < :to")
    Flowable<List<SalaryTransaction>> getSalaryTransactionsBetween(long from, long to);

    @Insert
    long insertSalaryTransaction(SalaryTransaction transaction);

    @Update
    void updateSalaryTransaction(SalaryTransaction transaction);

    @Delete
    void deleteSalaryTransaction(SalaryTransaction transaction);
}
