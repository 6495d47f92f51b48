/*
 * Data holder with status and error strings plus a phone list.
 */
package com.drasalix.masterapp.model;

import java.util.List;

public class SmsSharingResponse {
    public String status;
    public String error;
    public List<String> phones;
}
