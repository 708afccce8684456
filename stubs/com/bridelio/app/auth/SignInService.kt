// Stand-in for the sign-in service, which is not rebuilt here: it keeps the accounts that sign-up
// registers in memory for this run, checks a login against them and holds who is signed in.
package com.bridelio.app.auth

data class Account(val name: String, val email: String, val password: String)

object SignInService {
    private val accounts = mutableMapOf<String, Account>()

    /** The account signed in last, or null while nobody is. */
    var currentAccount: Account? = null
        private set

    /** Registers the account; false when its email is already registered. */
    fun register(name: String, email: String, password: String): Boolean {
        if (email in accounts) return false
        accounts[email] = Account(name, email, password)
        return true
    }

    /** Signs in when the pair matches a registered account; false otherwise. */
    fun signIn(email: String, password: String): Boolean {
        val account = accounts[email]?.takeIf { it.password == password } ?: return false
        currentAccount = account
        return true
    }
}
