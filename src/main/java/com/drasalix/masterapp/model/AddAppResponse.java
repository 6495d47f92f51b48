/*
 * Plain data holder with two public string lists, FILES and POST.
 */
package com.drasalix.masterapp.model;

import java.util.List;

public class AddAppResponse {
    public List<String> FILES;
    public List<String> POST;
}
