package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.livedata.AppRoomDatabase;
import com.raldelix.djanguipay.model.Client;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.billing.Approval;
import app.billing.Charge;
import app.billing.Order;
import app.billing.PendingCharge;
import app.billing.Refund;

/** The app.client repositories on the app's own client database, read back through the LiveData the screens observe. */
@RunWith(RobolectricTestRunner.class)
public class ClientStoreTest {

    final Application app = MyApplication.getInstance();

    @After
    public void closeDatabase() throws Exception {
        Field instance = AppRoomDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppRoomDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    /** Observes the data as a screen does until its latest value passes the check (the writes run on AsyncTasks). */
    @SuppressWarnings("unchecked")
    <T> T await(LiveData data, Predicate<T> check) {
        List<T> seen = new ArrayList<>();
        Observer<T> observer = seen::add;
        data.observeForever(observer);
        try {
            TestBackend.await(() -> !seen.isEmpty() && check.test(seen.get(seen.size() - 1)));
        } finally {
            data.removeObserver(observer);
        }
        return seen.get(seen.size() - 1);
    }

    @Test
    public void clientIsInsertedUpdatedFoundByClientIdAndDeleted() {
        ClientRepository repository = new ClientRepository(app);
        Order order = new Order();
        order.setReference("C-1");
        order.setTitle("Ann");
        Client client = new Client();
        client.setName("Ann");
        order.setClient(client);
        repository.insertClient(order);
        Order stored = this.<List<Order>>await(repository.getAllClients(), list -> list.size() == 1).get(0);
        assertEquals("Ann", stored.getClient().getName());

        stored.setTitle("Ann B");
        repository.updateClient(stored);
        await(new ClientRepository(app, stored.getId()).getClientById(), (Order o) -> o != null && "Ann B".equals(o.getTitle()));
        // the push handler's blocking read, on the repository's own Room instance
        assertEquals("Ann B", new ClientRepository(app, "C-1", true).getClient().getTitle());

        repository.deleteClient(stored);
        await(repository.getAllClients(), (List<?> l) -> l.isEmpty());
    }

    @Test
    public void paymentIsInsertedReplacedFilteredAndCleared() {
        PaymentRepository repository = new PaymentRepository(app);
        Charge paid = new Charge();
        paid.setPaymentId("P-1");
        paid.setStatus("C-1");
        paid.setAmount(500);
        paid.setPaid(true);
        repository.insertPayment(paid);
        Charge unpaid = new Charge();
        unpaid.setPaymentId("P-2");
        unpaid.setStatus("C-2");
        repository.insertPayment(unpaid);
        List<Charge> all = await(repository.getAllPayments(), (List<Charge> list) -> list.size() == 2);

        Charge stored = all.get(0).getPaymentId().equals("P-1") ? all.get(0) : all.get(1);
        stored.setAmount(750);
        repository.insertPayment(stored);
        List<Charge> confirmed = await(new PaymentRepository(app, true).getAllPayments(),
                (List<Charge> list) -> list.size() == 1 && list.get(0).getAmount() == 750);
        assertEquals("P-1", confirmed.get(0).getPaymentId());
        List<Charge> ofClient = await(new PaymentRepository(0, app, "C-2").getAllPayments(), (List<Charge> list) -> list.size() == 1);
        assertEquals("P-2", ofClient.get(0).getPaymentId());
        assertEquals(2, this.<List<Charge>>await(repository.getAllPayments(), list -> true).size());

        repository.savePayment(null);
        await(repository.getAllPayments(), (List<?> l) -> l.isEmpty());
    }

    @Test
    public void requestIsInsertedReplacedFoundByIdAndDeleted() {
        RequestRepository repository = new RequestRepository(app);
        Refund request = new Refund();
        request.setReference("R-1");
        request.setStatus("new");
        repository.insertRequest(request);
        Refund stored = this.<List<Refund>>await(repository.getAllRequests(), list -> list.size() == 1).get(0);
        assertEquals("R-1", stored.getReference());

        stored.setStatus("done");
        new RequestRepository(app, true).insertRequest(stored);
        await(new RequestRepository(app, stored.getId()).getRequestById(), (Refund r) -> r != null && "done".equals(r.getStatus()));
        assertEquals(1, this.<List<Refund>>await(repository.getAllRequests(), list -> true).size());

        repository.deleteRequest(stored);
        await(repository.getAllRequests(), (List<?> l) -> l.isEmpty());
    }

    @Test
    public void activationIsInsertedUpdatedByStatusAndDeleted() {
        ActivationPendingRepository repository = new ActivationPendingRepository(app);
        Approval approval = new Approval();
        approval.setActivationId("A-1");
        approval.setOwner("C-1");
        approval.setStatus("Not Activated");
        repository.insertActivation(approval);
        Approval stored = this.<List<Approval>>await(repository.getActivationPendings(), list -> list.size() == 1).get(0);
        assertEquals("A-1", stored.getActivationId());
        assertEquals(1, this.<List<Approval>>await(new ActivationPendingRepository("C-1", app).getActivationPendings(),
                list -> list.size() == 1).size());

        stored.setStatus("Activated");
        new ActivationPendingRepository(1, 1, app).saveActivated(stored);
        await(new ActivationPendingRepository(app, "Activated").getActivationPendings(), (List<Approval> list) -> list.size() == 1);
        await(new ActivationPendingRepository(app, "Not Activated").getActivationPendings(), (List<?> l) -> l.isEmpty());

        repository.deleteActivationById(stored);
        await(repository.getActivationPendings(), (List<?> l) -> l.isEmpty());
    }

    @Test
    public void pendingPaymentIsInsertedReplacedFoundByIdAndDeleted() {
        PendingPaymentRepository repository = new PendingPaymentRepository(app);
        PendingCharge pending = new PendingCharge();
        pending.setReference("waiting");
        pending.setAmount("C-1");
        repository.requestPendingPaymentInsert(pending);
        PendingCharge stored = this.<List<PendingCharge>>await(repository.getPendingPayments(), list -> list.size() == 1).get(0);
        assertEquals("waiting", stored.getReference());

        stored.setReference("paid");
        repository.requestPendingPaymentInsert(stored);
        await(new PendingPaymentRepository(app, stored.getId()).getPendingPayment(),
                (PendingCharge p) -> p != null && "paid".equals(p.getReference()));
        assertEquals(1, this.<List<PendingCharge>>await(repository.getPendingPayments(), list -> true).size());

        new PendingPaymentRepository(1, 1, app).deletePendingPayment(stored);
        await(repository.getPendingPayments(), (List<?> l) -> l.isEmpty());
        assertNull(this.<PendingCharge>await(new PendingPaymentRepository(app, stored.getId()).getPendingPayment(), p -> true));
    }
}
