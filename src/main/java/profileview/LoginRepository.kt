package profileview

/** Signs a member in to the loyalty programme and answers, through onResult, success and the reply. */
interface LoginRepository {
    fun login(userId: String, pin: String, onResult: (success: Boolean, data: String) -> Unit)
}
