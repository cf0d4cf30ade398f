/*
 * Holds the app's process-wide state as public static fields on one abstract class: login and role
 * flags, the current client, agent, employee, payment and transfer objects, amount limits kept as
 * text, notification channel and topic identifiers, counters, selection indexes, and three enums
 * for menu sections, shop categories and screen types. Other code reads and writes these fields
 * directly by class name, with no accessors, so a value set in one place is seen everywhere else
 * in the process. Many string fields start at "na" and every collection field starts at null, so
 * callers must check for these values or assign before use. The field globalSalaryTopic is final
 * and is computed once while the class initializes, when hotBetEdition still holds its default
 * false, so it keeps the name without the 7HOT_BET suffix.
 */
package app.config;

import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.DataProcessing;
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.model.Requet;

import data.Transfer;

import app.billing.PendingCharge;

import sim.SimInfo;

import model.ChatMember;
import model.ChatTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and holding only static members, so it is reached by class name and never
 * needs an instance; the nested enums are reached the same way, for example AppState.MenuSection.
 */
public abstract class AppState {
    /**
     * Starts at 10 but is not final, so any assignment changes the page size for every reader from
     * then on; maxItemsPerPage below is a separate field with its own value.
     */
    public static int pageSize = 10;
    public static String userName;
    public static int requestCount;
    public static String dialCode;
    public static boolean successOperation;
    public static String countryCode;
    public static String userEmail;
    /**
     * onlineMode, internet and isNetworkAvailable all start true and are independent fields, so
     * setting one to false leaves the others unchanged unless the caller also updates them.
     */
    public static boolean onlineMode = true;
    public static boolean initialized = true;
    public static boolean failedOperation;
    public static int misNumber;
    public static String phoneNumber;
    public static String appVersionLabel = "DjanguiPay V2.0.9";
    public static String otpCode;
    public static boolean smsEnabled = true;
    public static String pendingSmsBody;
    public static boolean notificationsEnabled = true;
    public static String backupToken;
    /**
     * successNumber and failedNumber are separate from successCount and failureCount further down;
     * incrementing one pair leaves the other pair at its old value.
     */
    public static int successNumber;
    public static int failedNumber;
    /**
     * Balances here are doubles, while the deposit and withdraw limits below are Strings, so
     * comparing a balance with a limit needs a parse first, for example
     * Double.parseDouble(maxWithdrawAmount).
     */
    public static double simBalance;
    public static double totalBalance;
    public static double balanceLimit;
    /**
     * Null until some caller assigns it; lastClient further down is a separate field, so assigning
     * one leaves the other as it was.
     */
    public static Client currentClient;
    public static String lastSmsSender;
    public static String currentTopicName;
    public static String hostAddress;
    public static String currentCountry;
    public static boolean searching;
    public static boolean rechargeMode;
    public static String lastMessage;
    public static String appDownloadUrl = "https://downloads.example/app/DjanguiPay.apk";
    public static boolean payingEnabled;
    public static boolean daySelected;
    public static boolean paused;
    public static boolean internet = true;
    public static boolean shouldExit;
    public static String senderName;
    public static boolean collectMode;
    public static boolean firstRun;
    public static String receiverName;
    public static boolean isProcessing;
    public static String accountNumber;
    public static boolean isUploading;
    public static String serviceCode;
    public static boolean isDownloading;
    public static boolean autoRefresh = true;
    public static boolean isMultipartSms;
    public static boolean isOnRoaming;
    /**
     * A raw List that starts null, like messageList below; elements come back as Object and must
     * be cast, and add or iteration before assignment throws NullPointerException.
     */
    public static List pendingRequests;
    public static PendingCharge dataSyncHelper;
    public static boolean isSmsFallback;
    /**
     * -1 marks no selection because it falls below every valid index 0 to size-1; lastSelectedRow,
     * lastSelectedColumn, selectedMenuIndex, selectedIndex and selectedAccountIndex use the same
     * starting value.
     */
    public static int lastSelectedPosition = -1;
    public static boolean hotBetEdition;
    public static boolean isPendingSync;
    public static boolean isVerifyRequested;
    public static boolean validateInput = true;
    public static String deviceToken;
    public static boolean useCache = true;
    public static List messageList;
    public static String sessionId;
    public static int maxItemsPerPage = 13;
    public static String transactionId;
    /**
     * !false evaluates to true, so debugMode starts on while debugEnabled below starts off; the
     * two flags are independent and neither is derived from the other.
     */
    public static boolean debugMode = !false;
    public static String yearCode = "2022";
    public static String prefixCode = "20220";
    public static String merchantCodeA = "2675";
    public static String merchantCodeB = "72226341";
    public static String merchantCodeC = "130098";
    public static String merchantCodeD = "151444";
    public static String merchantCodeE = "554641";
    public static String merchantCodeF = "156684";
    public static boolean isAutoLogin = true;
    public static boolean isAutoSync = true;
    public static boolean retryLocked = false;
    public static boolean shouldStop = false;
    public static boolean pendingOperation = false;
    public static boolean isSmsPermitted = true;
    public static boolean verified = false;
    public static boolean isContactsSynced = true;
    public static boolean paidStatus = false;
    public static boolean isAirtime = false;
    public static boolean isDataBundle = false;
    public static boolean isInternetOnly = false;
    public static boolean isNetworkAvailable = true;
    public static boolean isVoucherUsed = false;
    /**
     * Amount limits are kept as text, so they must be parsed before any numeric comparison: as
     * Strings, "1000".compareTo("500") is negative because '1' sorts before '5', although 1000 is
     * the larger amount.
     */
    public static String minDepositAmount = "1000";
    public static String maxDepositAmount = "5000";
    public static String maxWithdrawAmount = "5000";
    public static String dailyLimit = "4000";
    public static String minTransferAmount = "500";
    /**
     * sessionTimeoutMs and pollIntervalMs share the value 420000 but are separate fields, so
     * changing one leaves the other unchanged.
     */
    public static int sessionTimeoutMs = 420000;
    public static int daysBeforeRetry = 7;
    /**
     * "na" is a non-null marker for an unset value, so a null test never detects it; a caller has
     * to compare with "na".equals(lastCommand). Most later String fields start with the same
     * marker.
     */
    public static String lastCommand = "na";
    public static int pollIntervalMs = 420000;
    public static int reconnectDelayMs = 320000;
    public static boolean isGiftCard = false;
    public static String lastSmsBody = "na";
    public static boolean isPaymentPending = false;
    public static boolean isReportOpen = false;
    public static String pendingCallbackUrl = null;
    public static boolean isServer = false;
    public static String encryptionSalt = "##Djanguipay##2021";
    public static boolean isFirstLaunch = true;
    public static boolean isOwnerEdition = false;
    public static boolean userRequest = false;
    public static boolean isChatOpen = false;
    public static boolean loggedIn = false;
    public static boolean isHistoryLoaded = true;
    public static boolean isLocationTracked = true;
    public static boolean isCustomerView = false;
    public static boolean agentLoggedIn = false;
    public static boolean hasSeenIntro = false;
    public static boolean cancelled = false;
    public static boolean isSecureMode = true;
    public static boolean isActive = true;
    public static boolean isAgentLogin = false;
    public static boolean isLockedOut = false;
    public static boolean forceUpdate = false;
    public static String lastSmsAddress = "na";
    public static String lastRequestLabel = "na";
    public static boolean vibrateOnAlert = true;
    public static boolean isTransferring = false;
    public static boolean isBillPayment = false;
    /**
     * The starting menu section is OPERATION; since the field holds an enum constant, callers
     * compare it with == against MenuSection values.
     */
    public static MenuSection currentSection = MenuSection.OPERATION;
    public static String selectedOperator = "na";
    public static String lastPaymentStatus = "na";
    public static boolean isUssdMode = false;
    public static boolean isBalanceRequested = false;
    public static boolean isPhoneVerified = false;
    public static boolean isPinChanged = false;
    public static String lastMomoNumber = "na";
    public static String lastOrangeNumber = "na";
    public static String lastReceiverName = "na";
    public static boolean isCardLinked = false;
    public static boolean isMobileMoney = false;
    public static boolean isAccountLocked = false;
    public static boolean isHelpEnabled = true;
    public static boolean isOrderPlaced = false;
    public static boolean isOrangeUser = false;
    public static boolean isSmsReceiving = false;
    public static boolean isQrScanned = false;
    public static boolean isBillSent = false;
    public static int selectedMenuIndex = -1;
    public static boolean isRefundPending = false;
    public static boolean isDepotDone = false;
    public static boolean isRetraitDone = false;
    public static boolean isTopupDone = false;
    public static boolean isProfileLoaded = false;
    public static boolean isContactPicked = false;
    public static boolean isLoanRequested = false;
    public static boolean isEditMode = false;
    public static boolean isPasswordVisible = false;
    public static boolean isSearchActive = false;
    public static boolean isFilterApplied = false;
    public static boolean isSortedAscending = false;
    public static boolean isRefreshing = false;
    public static boolean isDialogShown = false;
    public static boolean isErrorShown = false;
    public static boolean showTutorial = true;
    public static int lastSelectedRow = -1;
    public static int lastSelectedColumn = -1;
    public static boolean isCameraOpen = false;
    public static String lastReceiverPhone = "na";
    public static String lastAmountText = "na";
    public static boolean isGpsEnabled = false;
    public static boolean isNotified = false;
    public static boolean isBiometricUsed = false;
    public static boolean isTermsAccepted = false;
    public static boolean isPrivacyAccepted = false;
    public static boolean isUsingProxy = false;
    public static boolean isUpdateAvailable = false;
    public static boolean isMaintenance = false;
    public static boolean isCompleted = false;
    public static boolean isPrinting = false;
    public static boolean isDataLoaded = false;
    public static boolean isRetryNeeded = false;
    public static boolean isReceiptSaved = false;
    public static boolean isBalanceHidden = false;
    public static boolean isLoggingOut = false;
    public static boolean isRegisteredAgent = false;
    public static boolean isTokenSent = false;
    public static String lastReference = "na";
    public static boolean isSessionValid = false;
    public static boolean isDeviceTrusted = false;
    public static boolean isOtpRequired = false;
    public static boolean isOtpVerified = false;
    public static boolean isFingerprintOn = false;
    public static boolean isLanguageFr = false;
    public static boolean isThemeDark = false;
    public static String lastStatus = "na";
    public static boolean isPhotoTaken = false;
    public static boolean isSignatureDone = false;
    public static boolean isDocumentUploaded = false;
    public static boolean isLocked = false;
    public static boolean isTopUpSucceeded = false;
    public static boolean isWithdrawSucceeded = false;
    public static boolean isDepositSucceeded = false;
    public static String lastBillReference = "na";
    public static String lastPaymentMethod = "na";
    public static boolean isTransferSucceeded = false;
    public static boolean isPayoutSucceeded = false;
    public static String lastAlertText = "na";
    /**
     * Null until SIM details are assigned, so readers must test it before dereferencing.
     */
    public static SimInfo simCardInfo = null;
    public static boolean isLoanSucceeded = false;
    public static boolean isPaymentSucceeded = false;
    public static String smsSentAction = "com.raldelix.djanguipay.sent";
    public static String smsDeliveredAction = "com.raldelix.djanguipay.delivered";
    public static String smsSentReceiverAction = "package.DeliveryReport.SMS_SENT";
    /**
     * 160 matches the character limit of a single GSM 7-bit text message.
     */
    public static int smsMaxLength = 160;
    public static boolean isQuickPayEnabled = false;
    /**
     * A raw ArrayList that starts null; as with the other collection fields, a caller must create
     * or assign it before adding elements.
     */
    public static ArrayList transferResponses = null;
    public static DataProcessing dataProcessor = null;
    public static boolean isAdvancedMode = false;
    public static boolean isMakeMomoCalled = true;
    public static String defaultOperator = "mtn";
    public static String lastOperatorCode = "na";
    public static boolean isSimOne = false;
    public static boolean isSimTwo = false;
    public static boolean isBiometricEnabled = false;
    public static boolean isLanguageEnabled = false;
    public static boolean isThemeEnabled = false;
    public static String placeholderToken = "xxvv";
    public static String defaultBalance = "0";
    public static String lastDeviceId = "na";
    public static String ussdSeparator = "#";
    public static String logMessage = "";
    public static String pendingNote = "";
    public static boolean showBalance = true;
    public static String generalChannelId = "my_djangui_pay_general";
    public static String collectChannelId = "my_djangui_pay_collect";
    /**
     * Evaluated once during class initialization, when collectMode still holds its default false,
     * so this field starts as "my_djangui_pay", the same text as baseChannelId. Setting
     * collectMode later does not recompute it; the channel id has to be reassigned explicitly.
     */
    public static String defaultChannelId = !AppState.collectMode ? "my_djangui_pay" : "my_djangui_pay_collect";
    public static String chatChannelId = "my_djangui_pay_chat";
    public static String hotBetChannelId = "my_djangui_pay_7hot_bet";
    public static String activationChannelId = "my_djangui_pay_activation";
    public static String topupChannelId = "my_djangui_pay_topup";
    public static String apiChannelId = "pay_api";
    public static String baseChannelId = "my_djangui_pay";
    /**
     * Holds the four-character text "null", not a null reference, so an == null check is false for
     * it; it can only be matched with equals.
     */
    public static String nullLiteral = "null";
    public static String appTag = "djanguipay";
    public static boolean isNotificationShown = false;
    public static int currentCount = 0;
    public static String bankCode = "2619";
    /**
     * Starts at SHOPS, the fifth of the nine ShopCategory constants, rather than the first.
     */
    public static ShopCategory selectedShopCategory = ShopCategory.SHOPS;
    public static boolean keepLoggedIn = true;
    public static boolean isAdminLogged = false;
    public static boolean readyFlag = true;
    public static String firstRunKey = "Djangui_pay_first";
    /**
     * The L suffix makes both delay values long literals; they are stored as long, unlike the int
     * timeouts above.
     */
    public static long cacheExpiryMs = 130000L;
    public static long retryDelayMs = 1000L;
    public static Client lastClient = null;
    public static String pendingUserId = null;
    public static String pendingAgentId = null;
    public static ArrayList recentTransactions = null;
    /**
     * clients is typed ArrayList<Client>, while clientList below is a raw ArrayList; they are
     * separate objects, both null at start, so filling one leaves the other empty.
     */
    public static ArrayList<Client> clients = null;
    public static ArrayList savedBills = null;
    /**
     * currentTransfer, currentRequest and currentPayment each hold a single in-progress object and
     * start null; requestHistory and payments hold the lists and are separate fields.
     */
    public static Transfer currentTransfer = null;
    public static Requet currentRequest = null;
    public static ArrayList<Requet> requestHistory = null;
    public static String lastRequestType = "na";
    public static Payment currentPayment = null;
    public static String lastChatText = "na";
    public static ArrayList<Employe> deletedEmployes = null;
    public static ArrayList<Agent> collectAgents = null;
    public static ArrayList<Agent> deletedCollectAgents = null;
    public static ArrayList<Payment> payments = null;
    public static ArrayList clientList = null;
    public static boolean isSupportOpen = false;
    public static Employe currentEmployee = null;
    public static ArrayList<Employe> employeeList = null;
    public static ArrayList<ChatTopic> chatTopics = null;
    public static boolean isMapVisible = false;
    public static Agent currentAgent = null;
    public static boolean isAgentOnline = false;
    public static boolean isSettingsOpen = false;
    public static int historyLimit = 0;
    public static String lastNotificationText = "na";
    public static List<ChatMember> contactList = null;
    /**
     * The unset marker here is the text "-1", while selectedClientId uses "na"; code that checks
     * for no selection has to test each id against its own marker.
     */
    public static String selectedAgentId = "-1";
    public static String selectedClientId = "na";
    public static boolean isDeposit = false;
    public static boolean isSecureSession = true;
    public static String lastSupportText = "na";
    public static String currentBalanceText = "0";
    public static int selectedAccountIndex = -1;
    public static String lastAgentCode = "na";
    public static String lastUssdCode = "na";
    public static boolean hasUnreadMessages = true;
    public static boolean isAutoLoginOnBoot = false;
    public static boolean isOfflineQueueEnabled = false;
    public static int loginCount = 0;
    public static boolean isOffline = false;
    public static int failureCount = 0;
    public static int successCount = 0;
    /**
     * These are stored limits only; nothing in this class ties them to loginAttempts or
     * failureCount, which start at 0 and change only when some caller assigns them.
     */
    public static int retryLimit = 10;
    public static int maxPinAttempts = 3;
    public static boolean waitingForReply = false;
    public static String timeZoneId = "GMT-5:00";
    public static int syncCount = 0;
    public static int uploadCount = 0;
    public static int downloadCount = 0;
    public static int pendingTaskCount = 0;
    public static int completedTaskCount = 0;
    public static int failedTaskCount = 0;
    public static int queuedMessageCount = 0;
    public static int ackCount = 0;
    public static boolean pinRequired = false;
    /**
     * Debug-logging switch: extra logs and toasts while true.
     */
    public static boolean debugEnabled = false;
    public static int connectionMode = 0;
    public static int unreadCount = 0;
    public static int messageCount = 0;
    public static int loginAttempts = 0;
    public static int selectedIndex = -1;
    public static boolean mobileMoney = false;
    public static boolean confirmed = false;
    public static boolean employeLogin = false;
    public static boolean loginStarted = false;
    public static boolean loginRequested = false;
    public static boolean registrationFeesPaid = false;
    public static boolean busy = false;
    public static boolean isAutoRetry = false;
    public static boolean autoCancelUssd = false;
    public static boolean skipClientUpdates = false;
    public static boolean stackNotifications = false;
    public static boolean logMessageEnabled = true;
    public static boolean useDefaultLogMessage = false;
    public static String defaultLogMessage = "na";
    public static boolean forceFixedDbKey = false;
    public static boolean fixedDbKeyMode = false;
    public static String fixedDbKey = "na";
    public static String currentTopic = "na";
    public static String businessClientId = "na";
    public static String currentTopicId = "na";
    /**
     * The four session token fields start at "na" and are independent, so code that needs all four
     * set has to check each one.
     */
    public static String sessionTokenA = "na";
    public static String sessionTokenB = "na";
    public static String sessionTokenC = "na";
    public static String sessionTokenD = "na";
    public static boolean isLogoLongClicked = false;
    public static boolean feeEdition = false;
    public static boolean isCashIn = false;
    public static boolean isSuperAgent = false;
    public static boolean isCommercial = false;
    public static boolean isPayBillEneo = false;
    public static boolean isPayBillEneoPrepay = false;
    public static boolean isPayBillMtnc = false;
    public static boolean showNoticeDialogs = false;
    public static boolean showRechargeInstructions = false;
    public static boolean requireLocationPermission = false;
    public static boolean extraModeEnabled = false;
    public static boolean specialModeEnabled = false;
    public static boolean useFixedUssdAmount = false;
    public static boolean smsPaymentSent = false;
    public static boolean requestStarted = false;
    public static boolean ussdStarted = false;
    public static boolean clientUpdatePending = false;
    public static String rechargeAmount = "na";
    public static String orangeDepositCode = "na";
    public static String mtnDepositCode = "na";
    public static String orangeRechargeCode = "na";
    public static String fixedUssdAmount = "na";
    public static String pendingUssdOperation = "na";
    public static ArrayList<Transfer> transferRequests = null;
    public static String userPin = "na";
    public static boolean locationEnabled = false;
    public static boolean savePdfFileName = false;
    public static String debugLog = "";
    public static String orangeRetraitAmount = "na";
    public static String orangeRetraitNumber = "na";
    /**
     * Unlike its neighbors, operationAmount starts as null rather than "na", so a check for an
     * unset value here needs a null test, not an equals("na") comparison.
     */
    public static String operationAmount = null;
    public static String operationNumber = "na";
    public static String operatorName = "na";
    /**
     * "sms_patten_only" messages: operation, number and amount separated by commas.
     */
    public static String smsPatternSeparator = ",";
    public static String receiptMessage = "na";
    public static String currentBalance = "na";
    public static String eneoToken = "na";
    public static String topupStockBalance = "na";
    public static String retraitInQueue = "na";
    public static String lastSmsMessage = "na";
    /**
     * Starts null rather than "na", so callers must null-check before calling String methods on
     * it.
     */
    public static String buyFeesTransactionId = null;
    public static boolean isLightMode = false;
    public static boolean isDepot = false;
    public static boolean isPaymentMatchEnabled = true;
    public static boolean isTransferToMainPending = false;
    public static boolean isTopupStockPending = false;
    public static boolean isCommissionTransferPending = false;
    public static boolean isDepotSmsCheckEnabled = true;
    public static boolean isDepotOrangeHandled = false;
    public static boolean isRechargeHandled = false;
    public static boolean isSoldeRequested = false;
    public static boolean isSoldeInsuffisant = false;
    public static boolean isExpressPayment = false;
    public static boolean isDeleteSmsAfterProcessing = false;
    public static boolean isSmsReceiverDisabled = false;
    public static boolean skipNextSms = false;
    public static boolean isLogReceivingTime = false;
    public static boolean isClearDebugLogOnSend = false;
    public static boolean orangeIsMakeMomoCalled = false;
    public static boolean firstSyncApp = false;
    /**
     * A typed List of DataProcessing that starts null; dataProcessor above is a separate single
     * instance and is not an element of this list unless a caller adds it.
     */
    public static List<DataProcessing> dataProcessings = null;
    // Topic name depends on whether the 7HOT BET edition is active
    public static final String globalSalaryTopic = AppState.hotBetEdition ? "globalMySalary_PUB_SCHOOL_INTERNE_7HOT_BET"
            : "globalMySalary_PUB_SCHOOL_INTERNE";

    /**
     * Declaration order fixes each constant's ordinal(), OPERATION = 0 through DECONNECT = 5, so
     * inserting a constant in the middle shifts the ordinals of every constant after it for any
     * code that stores or compares them.
     */
    public enum MenuSection {
        OPERATION,
        TRANSACTION,
        RECHARCHES,
        MY_AFFILIATE_CUSTOMER,
        SETTINGS,
        DECONNECT
    }

    /**
     * Nine constants, RESTAURANT = 0 through OTHERS = 8 by ordinal(); selectedShopCategory above
     * defaults to SHOPS, ordinal 4.
     */
    public enum ShopCategory {
        RESTAURANT,
        BARS,
        HOTEL,
        TRANSPORT,
        SHOPS,
        EVENT,
        INSURANCE,
        BANKS,
        OTHERS
    }

    /**
     * Forty-eight constants whose ordinal() follows declaration order from ADMIN = 0 to
     * PENDING_PAYMENT = 47; adding a constant anywhere but the end renumbers every later ordinal.
     */
    public enum ScreenType {
        ADMIN,
        EMPLOYE,
        AGENT,
        REQUET,
        CLIENT,
        FINANCE,
        FINANCE_NOT_CONFIRMED,
        NOTIFICATIONS,
        BREAKING_NEWS,
        CHATS,
        MAPS,
        HELP,
        SETTING,
        DEPOT,
        RETRAIT,
        MYREQUEST,
        RECHARGE,
        PAYMENT,
        TOPUP,
        HISTORY,
        MYACCOUNT,
        DISCLAIM,
        DEPOT_MOMO,
        RETRAIT_MOMO,
        DEPOT_ORANGE,
        RETRAIT_ORANGE,
        RETRAIT_TOPUP_ORANGE,
        RETRAIT_TOPUP_MOMO,
        ENEO_BILL,
        ENEO_BILL_PREPAY,
        MTNC_BILL,
        RECHARGE_NEXTELL,
        RECHARGE_YOUMEE,
        RECHARGE_CAMTEL,
        RECHARGER_COMPTE,
        SERVER_SMS_INFO,
        ID_CHECK,
        MAKE_PAYMENT,
        SEND_MONEY,
        RECEIVE_MONEY,
        SUPPORT,
        CANAL_PLUS,
        STARTTIMES,
        CAMPOST,
        EXPRESS_UNION_CASH_IN,
        EXPRESS_UNION_CASH_OUT,
        PENDING_ACTIVATION,
        PENDING_PAYMENT
    }
}
