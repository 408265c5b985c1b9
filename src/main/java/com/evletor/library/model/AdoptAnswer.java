package com.evletor.library.model;

import lombok.Data;

/**
 * The bare server answer {"code": "0" on success, "msg": text}. NovateUtils reads it first to
 * check the code; screens that need nothing more also use it as their result type.
 */
@Data
public class AdoptAnswer {
    private String code;
    private String msg;
}
