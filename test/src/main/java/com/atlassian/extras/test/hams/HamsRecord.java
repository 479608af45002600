/*
 * Holds one CSV row as a bean whose setters the mapping strategy matches to header columns. Every
 * setter ignores null or empty cells, so a missing value leaves its field at the default: null for
 * text and dates, -1 for users and nodes. Text cells are stored as given, users and nodes are
 * parsed as integers, and created and expires go through parseDate.
 */
package com.atlassian.extras.test.hams;

import com.atlassian.extras.common.DateEditor;

import java.text.ParseException;
import java.util.Date;

public class HamsRecord {
    /**
     * Row number given by HamsRecordMapperStrategy, counting from 1 in the order beans are
     * created; toString shows it first.
     */
    final int index;

    String id;
    String pckage;

    String owner;
    Date created;
    Date expires;
    String organisation;
    String type;
    String license;
    String license_price;
    String partner_name;
    String added;
    String updated;

    /**
     * -1 marks a row whose users cell was empty.
     */
    int users = -1;
    String space_key;
    String sid;
    String current_invoice;
    String previous_invoice;
    String purchase_type;
    String created_by;
    String updated_by;
    int nodes = -1;
    String status;
    String previous_license_id;
    String mac_status;

    public HamsRecord(int recordNum) {
        this.index = recordNum;
    }

    public void setId(String value) {
        if (isEmpty(value))
            return;
        this.id = value;
    }

    /**
     * The field is spelled pckage because package is a Java keyword, while the setter keeps the
     * package name.
     */
    public void setPackage(String value) {
        if (isEmpty(value))
            return;
        this.pckage = value;
    }

    public void setOwner(String value) {
        if (isEmpty(value))
            return;
        this.owner = value;
    }

    public void setCreated(String value) {
        if (isEmpty(value))
            return;
        try {
            // parseDate catches every exception itself and returns null, so a date that cannot be
            // parsed leaves created null.
            this.created = parseDate(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setExpires(String value) {
        if (isEmpty(value))
            return;
        try {
            // Handled the same way as setCreated, so an unparseable cell leaves expires null
            // rather than failing the row.
            this.expires = parseDate(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setOrganisation(String value) {
        if (isEmpty(value))
            return;
        this.organisation = value;
    }

    public void setType(String value) {
        if (isEmpty(value))
            return;
        this.type = value;
    }

    public void setLicense(String value) {
        if (isEmpty(value))
            return;
        this.license = value;
    }

    public void setLicense_price(String value) {
        if (isEmpty(value))
            return;
        this.license_price = value;
    }

    public void setPartner_name(String value) {
        if (isEmpty(value))
            return;
        this.partner_name = value;
    }

    public void setAdded(String value) {
        if (isEmpty(value))
            return;
        this.added = value;
    }

    public void setUpdated(String value) {
        if (isEmpty(value))
            return;
        this.updated = value;
    }

    public void setUsers(String value) {
        if (isEmpty(value))
            return;
        // Integer.parseInt throws NumberFormatException for a non-numeric cell such as '10 users',
        // and that fails the whole row.
        this.users = Integer.parseInt(value);
    }

    public void setSpace_key(String value) {
        if (isEmpty(value))
            return;
        this.space_key = value;
    }

    public void setSid(String value) {
        if (isEmpty(value))
            return;
        this.sid = value;
    }

    public void setCurrent_invoice(String value) {
        if (isEmpty(value))
            return;
        this.current_invoice = value;
    }

    public void setPrevious_invoice(String value) {
        if (isEmpty(value))
            return;
        this.previous_invoice = value;
    }

    public void setPurchase_type(String value) {
        if (isEmpty(value))
            return;
        this.purchase_type = value;
    }

    public void setCreated_by(String value) {
        if (isEmpty(value))
            return;
        this.created_by = value;
    }

    public void setUpdated_by(String value) {
        if (isEmpty(value))
            return;
        this.updated_by = value;
    }

    public void setNodes(String value) {
        if (isEmpty(value))
            return;
        // Parsed the same way as setUsers: a non-numeric node count fails the row.
        this.nodes = Integer.parseInt(value);
    }

    public void setStatus(String value) {
        if (isEmpty(value))
            return;
        this.status = value;
    }

    public void setPrevious_license_id(String value) {
        if (isEmpty(value))
            return;
        this.previous_license_id = value;
    }

    public void setMac_status(String value) {
        if (isEmpty(value))
            return;
        this.mac_status = value;
    }

    private boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private Date parseDate(String value) throws ParseException {
        Date date = null;
        try {
            // The cell's first character is dropped before DateEditor parses the rest. Any failure
            // is printed here and null is returned instead of the exception propagating.
            date = DateEditor.getDate(value.substring(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public String toString() {
        // StreamingCsvToBean prints this to standard error when the row's visit fails; fields left
        // unset show as null.
        return index + "\tLicenseID: '" + id + "'  Created:'" + DateEditor.getString(created) + "' Type: '" + type + "' Org: '" + organisation + "'";
    }
}
