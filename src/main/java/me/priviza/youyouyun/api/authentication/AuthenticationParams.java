package me.priviza.youyouyun.api.authentication;

/**
 * Body of Authentication.request, which nothing calls yet, so no field is known.
 */
public class AuthenticationParams {
}
