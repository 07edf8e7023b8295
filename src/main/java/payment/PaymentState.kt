package payment

/** Whether the booking being started is paid with miles. */
object PaymentState {
    private var payWithMiles = false

    fun isPayWithMiles(): Boolean = payWithMiles

    fun setPayWithMiles(payWithMiles: Boolean) {
        this.payWithMiles = payWithMiles
    }
}
