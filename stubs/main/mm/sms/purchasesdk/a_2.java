package mm.sms.purchasesdk;

/**
 * Stand-in for the SMS billing SDK's listener type, which cannot be had here: the SDK reports the
 * end of init and of each order through it. The member names are this stand-in's own.
 */
public interface a_2 {
	/** code 0: init succeeded. */
	void onInitFinish(int code);

	/** code 0: the order was paid; any other code: not paid. */
	void onBillingFinish(int code);
}
